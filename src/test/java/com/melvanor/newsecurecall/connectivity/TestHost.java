package com.melvanor.newsecurecall.connectivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ApiHelper;
import unnamed.AppHelper;

/**
 * The host's part in tests: the server stand-in with the app's server setting pointed at it,
 * running the services the app starts, and idling the main looper.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the server stand-in and points the app's own setting (pref pkal123456) at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        app().getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).edit()
                .putString("pkal123456", server.baseUrl()).commit();
        return server;
    }

    /** The id the app's requests carry, by which the stand-in keeps this user's state. */
    public static String userId() {
        return ApiHelper.clientId(app());
    }

    /** A registered, paid user's preferences, as a passed PIN screen leaves them: tests begin behind the gate. */
    public static void behindGate(StubServer server, String number) {
        AppHelper.savePref(app(), "test" + Long.toHexString(System.nanoTime()), "pkfpi7080910");
        AppHelper.savePref(app(), number, "pkumo963822");
        AppHelper.savePref(app(), "US", "pkci0301");
        AppHelper.savePref(app(), "1", "pkckc1000");
        AppHelper.savePref(app(), "PAYMENT_SUCCESSFULL", "pkrs854796");
        server.markPaid(userId());
    }

    /** Runs each APIService request the app has started, then idles the main looper, until none is left. */
    public static void runServices() {
        idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (APIService.class.getName().equals(intent.getComponent().getClassName())) {
                APIService service = Robolectric.buildIntentService(APIService.class, intent).create().get();
                service.onHandleIntent(intent);
            }
            idle();
        }
    }

    /** Runs services and the main looper until the condition holds (asynchronous calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached");
            runServices();
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
