/*
 * Shows the notification layout and adds no behaviour beyond what BasicActivity supplies.
 */
package com.melvanor.newsecurecall.ui;

import android.os.Bundle;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;

public class NotificationActivity extends BasicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}
