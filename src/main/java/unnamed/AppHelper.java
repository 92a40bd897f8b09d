/*
 * Static helpers shared across the app: storing values in the private "GC_PREF" preferences,
 * reading device and SIM identifiers, parsing phone numbers, looking up contacts, and small UI and
 * unit conversions. Most stored strings pass through savePref and getStoredString, which encrypt
 * and decrypt them with AesCrypto under the key from getEncryptionKey, so a value written by one
 * must be read back by the other; saveObject and loadObject pair up the same way for Gson objects.
 * getServerUrl reads its key as plain text instead. getDeviceId, getImsi and buildSecureKey build
 * on these stored values.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.R;

import java.util.UUID;

public class AppHelper {
    private static final Integer ONE = 1;

    static Object lock = new Object();

    /**
     * Shows a message with a single OK button. Back and outside touches cannot dismiss the dialog,
     * so that button is the only way to close it, and it also finishes the activity when
     * finishOnClose is true.
     */
    public static void showDialog(final Activity activity, String message, final boolean finishOnClose) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setNeutralButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (finishOnClose) {
                    activity.finish();
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail with a window token error, so in that
        // case the dialog is not shown at all.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    //read the device ID once and store it in prefs; if it can't be read,
    //fall back to the Android ID or a random UUID
    public static String getDeviceId(Context context) {

        // A previously saved ID is used first; an empty string here means nothing is stored yet,
        // which triggers the telephony lookup below.
        String deviceId = getStoredString(context, "pki321875");

        try {

            if (deviceId.length() == 0) {
                // From API 23 the telephony ID is read only if READ_PHONE_STATE is granted at
                // runtime; without it deviceId stays empty and the fallback below is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = tManager.getDeviceId();
                        // A null ID becomes an empty string so the isEmpty check below sends it to
                        // the fallback; only a real ID is saved.
                        if (deviceId == null) {
                            deviceId = "";
                        } else {
                            savePref(context, deviceId, "pki321875");
                        }
                    }
                } else {
                    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tManager.getDeviceId();
                    if (deviceId == null) {
                        deviceId = "";
                    } else {
                        savePref(context, deviceId, "pki321875");
                    }
                }
            }

            // Covers a null telephony ID and a denied permission alike.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getFallbackId(context);
            }

        } catch (Exception ex) {

            // Any failure, such as a missing telephony service, also ends in the fallback.
            deviceId = getFallbackId(context);
        }

        return deviceId;
    }

    //use the Android ID and store it in prefs as the device ID
    private static String getFallbackId(Context context) {

        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidID)) {
            //otherwise generate a uuid and use that
            androidID = UUID.randomUUID().toString();
        }

        // Saving under the same key that getDeviceId reads means this value is returned on every
        // later call, until clearPrefs removes it.
        savePref(context, androidID, "pki321875");

        return androidID;
    }

    /**
     * Maps the default locale's language to a numeric code, ignoring case: en gives 1, ar gives 2,
     * fr gives 3, ps gives 4, and any other language gives 1.
     */
    public static String getLanguageCode() {

        String processedLang = "1";
        String lang = java.util.Locale.getDefault().getLanguage();

        if (lang.equalsIgnoreCase("EN")) {

            processedLang = "1";

        } else if (lang.equalsIgnoreCase("AR")) {

            processedLang = "2";

        } else if (lang.equalsIgnoreCase("FR")) {

            processedLang = "3";

        } else if (lang.equalsIgnoreCase("PS")) {

            processedLang = "4";

        } else {

            processedLang = "1";
        }

        return processedLang;
    }

    /**
     * Avoids repeating the maker when the model already begins with it: manufacturer "xyz" with
     * model "xyz 5" gives "Xyz 5", while model "Q5" gives "Xyz Q5". The startsWith check is
     * case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as given; null or empty input
     * yields an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns the versionName of this app's own package, as reported by the package manager.
     */
    public static String getAppVersion(Context c) {
        PackageInfo pInfo = null;
        try {
            pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Reads a value written by savePref and decrypts it. A missing key gives an empty string,
     * which is returned without decryption, and any exception is swallowed.
     */
    public static String getStoredString(Context context, String key) {
        SharedPreferences settings;
        String storedVal = "";
        try {
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);
            storedVal = settings.getString(key, "");
            String encryptionKey = AppHelper.getEncryptionKey();

            if (storedVal.length() > 0) {
                storedVal = AesCrypto.decrypt(encryptionKey, storedVal);
            }
        } catch (Exception ex) {
        }

        return storedVal;
    }

    /**
     * Reverse of saveObject: decrypts the stored JSON and maps it to classType with Gson. Returns
     * null when the key is absent, or when decryption or parsing throws.
     */
    public static Object loadObject(String prefKey, Context context, Class<?> classType) {
        Object obj = null;
        try {

            SharedPreferences settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);
            Gson gson = new Gson();

            String objStr = settings.getString(prefKey, "");
            String encryptionKey = AppHelper.getEncryptionKey();

            if (objStr.length() > 0) {
                objStr = AesCrypto.decrypt(encryptionKey, objStr);
                obj = gson.fromJson(objStr, classType);
            }

        } catch (Exception ex) {

        }

        return obj;
    }

    /**
     * Serializes the object with Gson, encrypts the JSON, and writes it under prefKey. commit
     * writes to disk synchronously before returning.
     */
    public static boolean saveObject(Object objToSave, String prefKey, Context context) {
        boolean result = true;
        SharedPreferences.Editor editor = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(objToSave);

        try {
            String encryptionKey = AppHelper.getEncryptionKey();

            if (json.length() > 0) {
                json = AesCrypto.encrypt(encryptionKey, json);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        editor.putString(prefKey, json);
        editor.commit();

        return result;
    }

    /**
     * Removes every key in "GC_PREF", including the stored device id, so getDeviceId reads a new
     * one afterwards.
     */
    public static boolean clearPrefs(Context context) {
        boolean result = true;
        SharedPreferences.Editor editor = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).edit();

        editor.clear();
        editor.commit();

        return result;
    }

    /**
     * Encrypts non-empty strings before storing them under prefKey. Null or empty values are
     * stored as they are, which matches getStoredString skipping decryption for an empty value.
     */
    public static boolean savePref(Context context, String stringToSave, String prefKey) {

        boolean result = true;

        try {
            String encryptionKey = AppHelper.getEncryptionKey();

            if (stringToSave != null && stringToSave.length() > 0) {
                stringToSave = AesCrypto.encrypt(encryptionKey, stringToSave);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).edit();

        editor.putString(prefKey, stringToSave);
        editor.commit();

        return result;
    }

    /**
     * Builds the key from four slices of AppConstants.keyMaterial: characters 1 to 6, 3 to 7, 1 to
     * 2 and 7 to 9, giving 6 + 5 + 2 + 3 = 16 characters. keyMaterial must be at least 10
     * characters long, or substring throws and the exception is printed.
     */
    public static String getEncryptionKey() {
        String encryptionKey = "";
        try {
            encryptionKey = AppConstants.keyMaterial.substring(1, 7) + AppConstants.keyMaterial.substring(3, 8) +
                    AppConstants.keyMaterial.substring(1, 3) + AppConstants.keyMaterial.substring(7, 10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encryptionKey;
    }

    /**
     * Reads the URL stored under "pkal123456" as plain text, without decryption, and falls back to
     * the built-in default address when nothing is stored.
     */
    public static String getServerUrl(Context context) {
        SharedPreferences settings;
        String serverUrl = "";
        try {
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);
            serverUrl = settings.getString("pkal123456", "https://mobile-api.example/MobileApi");
        } catch (Exception ex) {
        }

        return serverUrl;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The SIM operator string is the MCC followed by the MNC, so its first three digits are the
     * MCC. An empty or short string makes substring throw, and the result stays "0".
     */
    public static String getMcc(Context context) {

        int mcc = 0;

        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tel.getSimOperator();

            if (networkOperator != null) {
                mcc = Integer.parseInt(networkOperator.substring(0, 3));
            }
        } catch (Exception ex) {

        }

        return mcc + "";
    }

    /**
     * Everything after the first three digits is parsed as an integer, so operator "21401" gives
     * "1" rather than "01"; any failure returns "0".
     */
    public static String getMnc(Context context) {
        int mnc = 0;

        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tel.getSimOperator();

            if (networkOperator != null) {
                mnc = Integer.parseInt(networkOperator.substring(3));
            }
        } catch (Exception ex) {

        }

        return mnc + "";
    }

    /**
     * Returns the SIM's subscriber ID. When that ID is null, or reading it throws (for example, a
     * SecurityException without phone-state permission), it returns the value stored under
     * "pkir65782".
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tel.getSubscriberId();

            if(imsi == null) {
                imsi = "";
            }
        } catch (Exception ex) {
            imsi = "";
        }

        return "" + (imsi.equals("") ? getStoredString(context, "pkir65782") : imsi);
    }

    /**
     * Strip quotes from string
     */
    public static String stripQuotes(String strIn) {
        //if starts
        if (strIn.startsWith("\""))
            strIn = strIn.substring(1);
        //if end
        if (strIn.endsWith("\""))
            strIn = strIn.substring(0, strIn.length() - 1);
        //strip again if there are starting or ending " signs n the string
        if (strIn.startsWith("\"") || strIn.endsWith("\""))
            strIn = stripQuotes(strIn);

        return strIn;

    }

    /**
     * Parses the number in the given region and returns its E.164 form without the plus sign:
     * "0612345678" with "fr" becomes "+33612345678" and then "33612345678". If parsing fails, the
     * input is returned unchanged.
     */
    public static String formatNumber(Context context, String phoneNumber, String countryCode) {
        String formattedNumber = phoneNumber;

        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber numberReceived = phoneUtil.parse(phoneNumber, countryCode.toUpperCase());
            String internationalNumber = phoneUtil.format(numberReceived, PhoneNumberUtil.PhoneNumberFormat.E164);
            formattedNumber = PhoneNumberUtil.normalizeDigitsOnly(internationalNumber);

        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        return formattedNumber;
    }

    //check if phone number length is valid.
    public static boolean isValidPhoneNumber(String phoneNumberString) {
        // The input must already begin with its country code, because a plus is prepended and no
        // default region is given. isPossibleNumber checks only the length pattern for that
        // country, not whether the number is assigned.
        PhoneNumberUtil phoneUtil;
        phoneUtil = PhoneNumberUtil.getInstance();

        Phonenumber.PhoneNumber phoneNumber;
        boolean isNumberValid = false;
        try {
            String concatPhoneNumber = "+" + phoneNumberString;
            phoneNumber = phoneUtil.parse(concatPhoneNumber, "");
            isNumberValid = PhoneNumberUtil.getInstance().isPossibleNumber(phoneNumber);
        } catch (NumberParseException e) {
            return false;
        }

        if (isNumberValid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a 16-character key from three parts: characters 6 to 9 of keyMaterial, characters 1
     * to 6 of a stored ID, then characters 3 to 8 of keyMaterial. The ID is the one stored under
     * "pkfpi7080910", or the device ID when that is empty, and it must be at least 7 characters
     * long or substring throws.
     */
    public static String buildSecureKey(Context context) {

        String storedUserId = getStoredString(ApplicationContext.getInstance(), "pkfpi7080910");
        String cleanedId = "";
        if (storedUserId != null && !storedUserId.equals("")) {
            cleanedId = storedUserId.substring(1, 7);
        } else {
            cleanedId = AppHelper.getDeviceId(ApplicationContext.getInstance()).substring(1, 7);
        }

        String secKey = AppConstants.keyMaterial.substring(6, 10) + cleanedId + AppConstants.keyMaterial.substring(3, 9);

        return secKey;
    }

    /**
     * Lookup number in contacts and if available, get name
     */
    public static String lookupContactName(String phoneNumber) {

        if (!phoneNumber.trim().equals("")) {
            //clean number: use the national number if it is a possible number
            PhoneNumberUtil phoneUtil;
            phoneUtil = PhoneNumberUtil.getInstance();

            Phonenumber.PhoneNumber parsedNumber;
            boolean isNumberValid = false;
            String phoneNumberString = phoneNumber;
            try {
                String concatPhoneNumber = "+" + phoneNumberString;
                parsedNumber = phoneUtil.parse(concatPhoneNumber, "");
                isNumberValid = PhoneNumberUtil.getInstance().isPossibleNumber(parsedNumber);
                if (isNumberValid) {
                    // For a possible number only the national part is searched, so "33612345678"
                    // becomes "612345678" and matches a stored number containing those digits,
                    // whatever prefix it carries.
                    phoneNumberString = Long.toString(parsedNumber.getNationalNumber());
                }
            } catch (NumberParseException e) {
                e.printStackTrace();
                // A parse failure clears the cleaned value, so the query below searches for the
                // raw input instead.
                phoneNumberString = "";
            }

            String queryString = "";
            queryString += "contact_phonenumber_international LIKE ?";
            // The surrounding % signs make LIKE a substring match, and passing the pattern as a
            // selection argument keeps the number out of the SQL text.
            String[] queryArgs = {"%" + (phoneNumberString.equals("") ? phoneNumber : phoneNumberString) + "%"};
            Cursor contactCursor = ApplicationContext.getInstance().getContentResolver().query(ContactSync.Contacts.contactsUri, null, queryString, queryArgs, null);
            if (contactCursor != null) {
                // Only the first matching row is used; with no match, the original number is
                // returned.
                if (contactCursor.moveToFirst()) {
                    String name = contactCursor.getString(contactCursor.getColumnIndex("contact_name"));
                    phoneNumber = name;
                }
                contactCursor.close();
            }
        } else {
            phoneNumber = "";
        }

        return phoneNumber;
    }

    public static void saveLanguage(Context context, String language){
        // The language is applied before it is saved.
        LocaleHelper.applyLanguage(context, language);
        saveLanguagePref(language);
    }

    /**
     * Stores the language code under "pklc3460" through savePref, using the application context
     * rather than a caller's.
     */
    public static void saveLanguagePref(String language) {
        Context context = ApplicationContext.getInstance();
        AppHelper.savePref(context, language, "pklc3460");
    }

    /**
     * The extra 0.5 makes a later cast to int round to the nearest pixel instead of truncating: at
     * density 1.5, 11 dp gives 16.5 + 0.5 = 17.0.
     */
    public static float dpToPx(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return  (dp * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font size setting, so text sizes follow it; no rounding
     * offset is added here.
     */
    public static float spToPx(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return (sp * scale);
    }

    /**
     * Indexed from 0, so a zero-based month such as Calendar.MONTH maps directly to its name.
     */
    public static final String[] MONTH_NAMES = {"January","February","March","April","May","June","July","August","September","October","November","December"};
}
