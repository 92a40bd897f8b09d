/*
 * Chooses an app language, remembers it in the default shared preferences under one key, and
 * applies it. Applying it changes both the JVM default locale and the context's resource
 * configuration. A saved choice always takes precedence over the device locale or a passed-in
 * language.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper{
    public static Context applyDeviceLanguage(Context context) {
        String currentLanguage = Locale.getDefault().getLanguage();
        String language = readSavedLanguage(context, currentLanguage);
        return applyLanguage(context, language);
    }

    /**
     * The language argument is applied only while no language has been saved; once one is saved,
     * that saved language is reapplied instead.
     */
    public static Context setLanguage(Context context, String language) {
        String savedLanguage = readSavedLanguage(context, language);
        return applyLanguage(context, savedLanguage);
    }

    public static String getLanguage(Context context) {
        String currentLanguage = Locale.getDefault().getLanguage();
        return readSavedLanguage(context, currentLanguage);
    }

    /**
     * The language is saved before the locale is updated, so later getLanguage calls return it.
     */
    public static Context applyLanguage(Context context, String language) {
        saveLanguage(context, language);
        return updateLocale(context, language);
    }

    private static String readSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    /**
     * Changes the Resources configuration in place and returns the same context object.
     */
    private static Context updateLocale(Context context, String language) {

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        // The older locale field is set on every API level. API 17 and above also get setLocale
        // and a layout direction that follows the language, such as right-to-left.
        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
