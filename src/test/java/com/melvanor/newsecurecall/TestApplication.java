package com.melvanor.newsecurecall;

import com.facebook.soloader.SoLoader;

/** The host's part before the app's own Application starts: no native library folder here. */
public class TestApplication extends ApplicationContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
