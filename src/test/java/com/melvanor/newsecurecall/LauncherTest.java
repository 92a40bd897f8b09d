/*
 * Checks where Launcher sends the user for two stored registration statuses. launch writes the
 * status under key pkrs854796, starts Launcher with a push origin and tag id 7, and returns the
 * intent that Launcher started. The completed status must reach SplashActivity with both extras
 * passed through, while already_have_pin must open EnterNumberActivity, which in turn goes
 * straight to EnterPinActivity.
 */
package com.melvanor.newsecurecall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.registration.EnterNumberActivity;
import com.melvanor.newsecurecall.registration.EnterPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppHelper;

/** Launcher's routing by the stored registration status (a fresh install: StartAppTest). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static Intent launch(String status) {
        AppHelper.savePref(TestHost.app(), status, "pkrs854796");
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent().putExtra("EXTRA_FROM_WHERE", "push").putExtra("EXTRA_TAG_ID", 7)).setup().get();
        // This is null if Launcher started nothing, and the test then fails at getComponent.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void routesByStoredStatus() {
        Intent splash = launch("completed");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("push", splash.getStringExtra("EXTRA_FROM_WHERE"));
        assertEquals(7, splash.getIntExtra("EXTRA_TAG_ID", 0));
        Intent number = launch("already_have_pin");
        assertEquals(EnterNumberActivity.class.getName(), number.getComponent().getClassName());
        // The intent that Launcher built is reused, so EnterNumberActivity sees exactly the extras
        // Launcher gave it.
        EnterNumberActivity screen = Robolectric.buildActivity(EnterNumberActivity.class, number).setup().get();
        assertEquals(EnterPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
