/*
 * Reaches the packages screen through the settings screen's packages link and builds it from the
 * started intent, which must mark the user as subscribed. The list must show the server's three
 * packages. Continue with no package chosen shows a toast and sends no request. With a package
 * chosen but the user unpaid, the screen shows "Payment required" and stays open. After the server
 * marks the user paid, the same click finishes the screen.
 */
package com.melvanor.newsecurecall.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.ui.SettingsActivity;
import com.melvanor.newsecurecall.ui.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The packages screen as the settings screen's packages link opens it, with the stand-in's packages. */
@RunWith(RobolectricTestRunner.class)
public class PackagesActivityTest {

    @Test
    public void choosingPackageNeedsChoiceAndPayment() throws Exception {
        StubServer server = TestHost.startServer();
        SettingsActivity settings = SettingsActivityTest.open();
        TestHost.idle();
        settings.findViewById(R.id.packages_tv).performClick();
        TestHost.idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("EXTRA_IS_SUBSCRIBED", false));
        PackagesActivity screen = Robolectric.buildActivity(PackagesActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.packages_list);
        // populateItems makes the ListView create its item views, so getChildAt returns them.
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        // The first item's text is its name, then its price and currency, then its period.
        assertEquals("Basic 1.00 USD/week", ((TextView) list.getChildAt(0)).getText().toString());

        screen.findViewById(R.id.continue_bt).performClick();
        assertEquals(screen.getString(R.string.didnot_choose_package), ShadowToast.getTextOfLatestToast());
        // No service has been queued, which means no request was sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // Selects the second package. The choice stays for both continue clicks below.
        shadowOf(list).performItemClick(1);
        screen.findViewById(R.id.continue_bt).performClick();
        TestHost.runServices();
        assertTrue(SettingsActivityTest.shown(screen, "Payment required"));
        assertFalse(screen.isFinishing());

        // Only the payment state changes before the second click, so the screen finishing is
        // caused by that payment.
        server.markPaid(TestHost.userId());
        screen.findViewById(R.id.continue_bt).performClick();
        TestHost.runServices();
        assertTrue(screen.isFinishing());
        server.stop();
    }
}
