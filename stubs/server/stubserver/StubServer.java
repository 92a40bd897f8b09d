// A stand-in for the app's server (test scope): the JDK's HttpServer on 127.0.0.1 with a free port,
// serving every unnamed.ApiService path with encrypted JSON computed from per-user state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import unnamed.AesCrypto;
import unnamed.AppConstants;

public class StubServer {

    /** A group: its name and members (number to name). */
    public static class Group {
        public String name;
        public final Map<String, String> members = new LinkedHashMap<>();
    }

    static class User {
        String number, country, pin;
        boolean paid;
        int idUser;
        Integer idPackage;
        final Map<String, String> contacts = new LinkedHashMap<>();
        final Map<Integer, Group> groups = new LinkedHashMap<>();
        final Map<Integer, JsonObject> schedules = new LinkedHashMap<>();
        final JsonObject settings = new JsonObject();

        User() {
            for (String k : new String[]{"isShowPackages", "isSpamActive", "isPushEnabled", "isServiceEnabled"})
                settings.addProperty(k, true);
        }
    }

    /** A request that can't be honoured: answered with status code and message. */
    static class Bad extends RuntimeException {
        final int code;

        Bad(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The stand-in's own packages: name and price in English, then in Arabic; the id is the position + 1. */
    private static final String[][] PACKAGES = {{"Basic", "1.00 USD/week", "الأساسية", "1.00 USD/أسبوع"},
            {"Standard", "3.00 USD/month", "القياسية", "3.00 USD/شهر"}, {"Premium", "30.00 USD/year", "المميزة", "30.00 USD/سنة"}};
    private static final String[] OBJECT_TYPES = {"", "Groups", "Individuals", "Countries", "Everyone", "Spam", "Private numbers"};
    private static final String[] CATEGORIES = {"", "White", "Black", "Grey"};

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private int nextId = 1, failCode;
    private String notice;

    /** The key AppHelper.buildSecureKey builds from the id the request carries in X-Client-Id. */
    static String key(String id) {
        return AppConstants.keyMaterial.substring(6, 10) + id.substring(1, 7) + AppConstants.keyMaterial.substring(3, 9);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", e.toString());
            }
        });
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The PIN last made for the user (at registration or resend); null before registration. */
    public synchronized String pin(String userId) {
        return user(userId).pin;
    }

    /** The number and country sent at registration (REGISRATION_INIT). */
    public synchronized String number(String userId) {
        return user(userId).number;
    }

    public synchronized String country(String userId) {
        return user(userId).country;
    }

    /** The only way a user passes the purchase gate (PIN validation, UPDATE_PACKAGE). */
    public synchronized void markPaid(String userId) {
        user(userId).paid = true;
    }

    public synchronized Map<String, String> contacts(String userId) {
        return user(userId).contacts;
    }

    public synchronized Map<Integer, Group> groups(String userId) {
        return user(userId).groups;
    }

    public synchronized Map<Integer, JsonObject> schedules(String userId) {
        return user(userId).schedules;
    }

    public synchronized JsonObject settings(String userId) {
        return user(userId).settings;
    }

    /** The next API request answers this HTTP status with no body. */
    public synchronized void failNext(int httpCode) {
        failCode = httpCode;
    }

    /** The next GET_USERDATA answers status 106 with this message (and the user's data). */
    public synchronized void noticeNext(String message) {
        notice = message;
    }

    private User user(String id) {
        return users.computeIfAbsent(id, x -> new User());
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("page/")) {
            page(ex, path.substring(5));
            return;
        }
        byte[] in = ex.getRequestBody().readAllBytes();
        String id = ex.getRequestHeaders().getFirst("X-Client-Id");
        if (failCode != 0) {
            send(ex, failCode, "text/plain", "");
            failCode = 0;
            return;
        }
        if (id == null || id.length() < 7) {
            send(ex, 400, "text/plain", "X-Client-Id missing");
            return;
        }
        String k = key(id), body = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject out;
        try {
            JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(AesCrypto.decrypt(k, body)).getAsJsonObject();
            if (req.has("statuscode"))
                throw new Bad(98, "Request could not be decrypted");
            out = route(path, user(id), req);
            if (out == null) {
                send(ex, 404, "text/plain", "");
                return;
            }
            if (!out.has("statusCode") && !out.has("StatusCode"))
                out.add("statusCode", status(0, "OK"));
        } catch (Bad b) {
            out = new JsonObject();
            out.add(path.equals("scheduler/delete") ? "StatusCode" : "statusCode", status(b.code, b.getMessage()));
        } catch (RuntimeException e) {
            out = new JsonObject();
            out.add("statusCode", status(99, "Bad request: " + e.getMessage()));
        }
        send(ex, 200, "application/json", "\"" + AesCrypto.encrypt(k, out.toString()) + "\"");
    }

    private JsonObject route(String path, User u, JsonObject req) {
        JsonObject out = new JsonObject();
        switch (path) {
            case "registration/check":
                out.addProperty("PackageEn", packageText(0));
                out.addProperty("PackageAr", packageText(2));
                out.addProperty("isShowPrice", true);
                break;
            case "registration/init":
                u.number = need(req, "msisdn", "number");
                u.country = need(req, "countryIso", "country");
                u.pin = newPin();
                if (u.idUser == 0)
                    u.idUser = nextId++;
                out.addProperty("idUser", u.idUser);
                out.addProperty("nextStep", 2);
                break;
            case "registration/validatePincode":
                registered(u);
                if (!need(req, "pinCode").equals(u.pin))
                    throw new Bad(103, "Wrong PIN");
                out.addProperty("isCorrect", u.paid ? 1 : 0);
                out.addProperty("nextStep", u.paid ? 3 : 2);
                out.add("statusCode", u.paid ? status(0, "OK") : status(105, "Payment required"));
                break;
            case "registration/resendPincode":
                registered(u);
                u.pin = newPin();
                break;
            case "user/data":
                JsonArray groups = new JsonArray(), summary = new JsonArray();
                for (Map.Entry<Integer, Group> g : u.groups.entrySet())
                    groups.add(groupJson(u, g.getKey(), g.getValue()));
                for (JsonObject s : u.schedules.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", str(s, "schedulerName"));
                    o.addProperty("startTime", str(s, "startTime"));
                    o.addProperty("endTime", str(s, "endTime"));
                    o.addProperty("typeName", OBJECT_TYPES[index(s, "idObjectType", OBJECT_TYPES.length)]);
                    o.addProperty("userCategory", CATEGORIES[index(s, "idUserCategory", CATEGORIES.length)]);
                    summary.add(o);
                }
                JsonObject info = new JsonObject();
                info.addProperty("linkForceUpdate", "");
                info.addProperty("tellAFriend", "Protect your calls: " + baseUrl());
                info.addProperty("termsAndConditions", baseUrl() + "page/terms");
                info.addProperty("privacyPolicy", baseUrl() + "page/privacy");
                info.addProperty("copyRights", "(c) server stand-in");
                info.addProperty("faq", baseUrl() + "page/faq");
                out.add("groups", groups);
                out.add("scheduler", summary);
                out.add("appInfo", info);
                out.add("settings", u.settings.deepCopy());
                out.add("packages", packages(u));
                if (notice != null)
                    out.add("statusCode", status(106, notice));
                notice = null;
                break;
            case "group/add":
                String name = need(req, "groupName");
                unique(u, name, 0);
                Group g = new Group();
                g.name = name;
                for (JsonElement e : arr(req, "msisdns"))
                    addMember(u, g, need(e.getAsJsonObject(), "msisdn"));
                if (g.members.isEmpty())
                    throw new Bad(101, "Missing field msisdns");
                u.groups.put(nextId, g);
                out.addProperty("idGroup", nextId++);
                out.addProperty("groupMember", g.members.size());
                break;
            case "group/delete":
                group(u, req);
                u.groups.remove(num(req, "idGroup"));
                break;
            case "group/update":
                g = group(u, req);
                name = str(req, "name");
                if (name != null) {
                    if (Boolean.TRUE.equals(bool(req, "toBeValidated")))
                        unique(u, name, num(req, "idGroup"));
                    g.name = name;
                }
                for (JsonElement e : arr(req, "deletedMsisdn"))
                    g.members.remove(need(e.getAsJsonObject(), "MSISDN"));
                for (JsonElement e : arr(req, "updatedMsisdn"))
                    addMember(u, g, need(e.getAsJsonObject(), "MSISDN"));
                break;
            case "group/contacts":
                out.add("contacts", groupJson(u, 0, group(u, req)).get("contacts"));
                break;
            case "user/settings":
                if (bool(req, "isPushEnabled") == null && bool(req, "isServiceEnabled") == null)
                    throw new Bad(101, "Missing field isPushEnabled/isServiceEnabled");
                for (String s : new String[]{"isPushEnabled", "isServiceEnabled"})
                    if (bool(req, s) != null)
                        u.settings.addProperty(s, bool(req, s));
                break;
            case "user/contacts":
                for (String list : new String[]{"newContacts", "updatedContacts"})
                    for (JsonElement e : arr(req, list))
                        u.contacts.put(need(e.getAsJsonObject(), "msisdn"), str(e.getAsJsonObject(), "name"));
                for (JsonElement e : arr(req, "deletedContacts"))
                    u.contacts.remove(need(e.getAsJsonObject(), "msisdn"));
                break;
            case "scheduler/add":
                need(req, "schedulerName");
                need(req, "idObjectType");
                int sid = req.has("idScheduler") ? num(req, "idScheduler") : 0;
                if (sid == 0)
                    sid = nextId++;
                else
                    schedule(u, sid);
                JsonObject s = req.deepCopy();
                s.addProperty("idScheduler", sid);
                u.schedules.put(sid, s);
                out.addProperty("idScheduler", sid);
                break;
            case "scheduler/list":
                JsonArray list = new JsonArray();
                for (JsonObject r : u.schedules.values())
                    list.add(scheduleJson(u, r));
                out.add("scheduler", list);
                break;
            case "scheduler/delete":
                u.schedules.remove(schedule(u, num(req, "idScheduler")).get("idScheduler").getAsInt());
                out.add("StatusCode", status(0, "OK"));
                break;
            case "user/package":
                int pid = num(req, "idPackage");
                if (pid < 1 || pid > PACKAGES.length)
                    throw new Bad(108, "Unknown package " + pid);
                if (!u.paid)
                    throw new Bad(105, "Payment required");
                u.idPackage = pid;
                break;
            default:
                return null;
        }
        return out;
    }

    /** A stored schedule as listed: day and number keys of the listing; groups by name (the app maps names to ids). */
    private JsonObject scheduleJson(User u, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.add("days", convert(r, "days", "day", "idDay"));
        o.add("msisdn", convert(r, "msisdn", "msisdn", "Object"));
        if (index(r, "idObjectType", OBJECT_TYPES.length) == 1)
            for (JsonElement e : arr(o, "objects")) {
                Group g = u.groups.get(num(e.getAsJsonObject(), "Object"));
                if (g != null)
                    e.getAsJsonObject().addProperty("Object", g.name);
            }
        return o;
    }

    private static JsonArray convert(JsonObject r, String list, String from, String to) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(r, list)) {
            JsonObject o = new JsonObject();
            o.add(to, e.getAsJsonObject().get(from));
            a.add(o);
        }
        return a;
    }

    private JsonObject groupJson(User u, int id, Group g) {
        JsonObject o = new JsonObject();
        JsonArray contacts = new JsonArray();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("MSISDN", m.getKey());
            c.addProperty("Name", m.getValue());
            contacts.add(c);
        }
        o.addProperty("idGroup", id);
        o.addProperty("name", g.name);
        o.addProperty("memberCount", String.valueOf(g.members.size()));
        o.addProperty("selected", 0);
        o.add("contacts", contacts);
        return o;
    }

    private JsonArray packages(User u) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < PACKAGES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("idPackage", i + 1);
            o.addProperty("name", PACKAGES[i][0]);
            o.addProperty("price", PACKAGES[i][1]);
            o.addProperty("isSubscribed", u.idPackage != null && u.idPackage == i + 1 ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    private static String packageText(int lang) {
        StringBuilder b = new StringBuilder();
        for (String[] p : PACKAGES)
            b.append(p[lang]).append(": ").append(p[lang + 1]).append('\n');
        return b.toString().trim();
    }

    private static void addMember(User u, Group g, String number) {
        g.members.put(number, u.contacts.getOrDefault(number, number));
    }

    private static void registered(User u) {
        if (u.pin == null)
            throw new Bad(102, "Number not registered");
    }

    private static void unique(User u, String name, int except) {
        for (Map.Entry<Integer, Group> g : u.groups.entrySet())
            if (g.getKey() != except && g.getValue().name.equalsIgnoreCase(name))
                throw new Bad(104, "A group named " + name + " exists");
    }

    private static Group group(User u, JsonObject req) {
        Group g = u.groups.get(num(req, "idGroup"));
        if (g == null)
            throw new Bad(107, "Unknown group");
        return g;
    }

    private static JsonObject schedule(User u, int id) {
        JsonObject s = u.schedules.get(id);
        if (s == null)
            throw new Bad(109, "Unknown schedule " + id);
        return s;
    }

    private String newPin() {
        return String.format(Locale.ROOT, "%04d", random.nextInt(10000));
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("messagetodisplay", message);
        return o;
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty())
                return e.getAsString();
        }
        return null;
    }

    static String need(JsonObject o, String... keys) {
        String s = str(o, keys);
        if (s == null)
            throw new Bad(101, "Missing field " + keys[0]);
        return s;
    }

    static int num(JsonObject o, String key) {
        return Integer.parseInt(need(o, key));
    }

    static int index(JsonObject o, String key, int size) {
        String s = str(o, key);
        int i = s == null ? 0 : Integer.parseInt(s);
        return i >= 0 && i < size ? i : 0;
    }

    static Boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? null : Boolean.valueOf(s);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private void page(HttpExchange ex, String name) throws IOException {
        String title = name.equals("privacy") ? "Privacy policy" : name.equals("terms") ? "Terms and conditions"
                : name.equals("faq") ? "FAQ" : null;
        if (title == null || !ex.getRequestMethod().equals("GET"))
            send(ex, 404, "text/plain", "");
        else
            send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + title + " of the call protection service.</p></body></html>");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0)
            ex.getResponseBody().write(b);
        ex.close();
    }
}
