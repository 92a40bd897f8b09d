/*
 * Common base activity that passes every new base context through LocaleHelper.applyDeviceLanguage
 * before attaching it, so subclasses such as the main, splash and web-view screens inherit that
 * wrapping.
 */
package com.melvanor.newsecurecall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.LocaleHelper;

public class BasicActivity extends AppCompatActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyDeviceLanguage(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
