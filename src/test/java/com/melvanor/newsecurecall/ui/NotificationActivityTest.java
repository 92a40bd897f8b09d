/*
 * Robolectric checks that the notification screen opens showing its empty-state text, and that the
 * app's manifest routes the Firebase messaging action to FcmMessagingService. The service must
 * then take an empty message and a new token without throwing.
 */
package com.melvanor.newsecurecall.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvanor.newsecurecall.Firebase.FcmMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification screen and the push service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void notificationScreenOpensWithItsLayout() {
        // setupActivity runs create, start and resume, so the layout is inflated before the lookup
        // below.
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This relies on the message being the first direct child of the content frame; a wrapping
        // layout would make the cast or the text check fail.
        assertEquals("No notifications", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void pushServiceIsRegisteredAndTakesAMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own manifest entries; if no service
        // matched, info would be null and the next line would fail.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(FcmMessagingService.class.getName(), info.serviceInfo.name);
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        // No assertions follow, so these two calls pass as long as neither callback throws on an
        // empty message or a plain token string.
        service.onMessageReceived(new RemoteMessage());
        service.onNewToken("token");
    }
}
