/*
 * Application subclass that sets up process-wide services before any activity runs: Fabric crash
 * reporting, the app theme, Fresco image loading and the contact content provider. It keeps a
 * static reference to itself, so other code can get a Context through getInstance. It passes its
 * base context through LocaleHelper. It also installs a default uncaught-exception handler that
 * chains to whichever handler was registered before it.
 */
package com.melvanor.newsecurecall;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melvanor.newsecurecall.provider.contact.MyContentProvider;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import unnamed.LocaleHelper;

public class ApplicationContext  extends MultiDexApplication {
    private static ApplicationContext instance;
    public boolean isEnabled=false;
    public String statusText="";
    public int statusCode=0;
    public String statusValue="0";
    public static int appTheme = R.style.AppTheme;



    /**
     * The instance is stored in the constructor, so getInstance returns non-null as soon as the
     * Application object exists, even before attachBaseContext or onCreate run.
     */
    public ApplicationContext() {
        instance = this;
    }

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base){
        // The locale-adjusted context is attached first, and MultiDex.install then runs against it
        // before any class from a secondary dex is needed.
        super.attachBaseContext(LocaleHelper.setLanguage(base, "en"));
        MultiDex.install(this);

    }

    private Locale locale = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance.setTheme(appTheme);
        Fresco.initialize(this);
        MyContentProvider.setup(this);


        // The previous default handler is captured before it is replaced. The new handler forwards
        // each uncaught exception to it, or ends the process with exit status 2 when none was set.
        final Thread.UncaughtExceptionHandler previousHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if ( previousHandler != null ) {
                    previousHandler.uncaughtException( thread, throwable );
                } else {
                    System.exit(2);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // A locale is re-applied only when one has been stored: it becomes the JVM default and is
        // copied into a fresh Configuration that updates the base context's resources.
        if (locale != null) {
            Locale.setDefault(locale);
            Configuration config = new Configuration(newConfiguration);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
