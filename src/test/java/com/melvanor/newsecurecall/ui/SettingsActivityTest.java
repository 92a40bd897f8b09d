/*
 * Tests the settings screen reached the way a user reaches it: open() runs the splash startup sync
 * against the stub server, then taps the home screen's settings icon. Helpers read the locally
 * stored settings and the server's copy, and search a whole window for a text. The tests save
 * switches, handle a failed or offline save, change language, log out and follow links, then check
 * preferences, provider rows, server state and the intents started.
 */
package com.melvanor.newsecurecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanor.newsecurecall.Launcher;
import com.melvanor.newsecurecall.MainActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.SplashActivity;
import com.melvanor.newsecurecall.WebviewActivity;
import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.model.userdata.Settings;
import com.melvanor.newsecurecall.registration.ChooseLanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppHelper;
import unnamed.ContactSync;
import unnamed.LocaleHelper;

/** The settings screen as the home screen opens it, on the data the startup sync stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private StubServer server;
    private SettingsActivity screen;
    private final Context app = TestHost.app();

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.behindGate(server, "15551230000");
        screen = open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the startup sync (it stores the user data), then follows the home screen's settings link. */
    public static SettingsActivity open() {
        // Granted before the splash starts, so the startup sync runs with contact access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Completes the sync requests before the splash's next intent is read.
        TestHost.runServices();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.settings_iv).performClick();
        // Public and static so that other test classes can open the screen the same way.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Whether a view in the activity's window (a snackbar included) shows the text. */
    public static boolean shown(Activity activity, String text) {
        // The search starts at the decor view, so views attached to the window, such as a
        // snackbar, are found as well as the content layout.
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that stops at the first TextView whose whole text equals the given text.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (find(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Settings stored() {
        // Reads back the Settings object stored under this key in GC_PREF, the preferences file
        // that savingWithNoStoredSettingsStoresTheSwitches clears.
        return (Settings) AppHelper.loadObject("pkso409510", app, Settings.class);
    }

    private boolean serverService() {
        // This user's isServiceEnabled on the server, compared with the local copy.
        return server.settings(TestHost.userId()).get("isServiceEnabled").getAsBoolean();
    }

    private Intent click(int id) {
        // Idling before the click runs pending work first, and idling after it records any started
        // activity before it is read.
        TestHost.idle();
        screen.findViewById(id).performClick();
        TestHost.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsStoredDataAndSavesSwitches() {
        // Every value shown comes from what the startup sync stored: number, version, rights text
        // and language.
        assertEquals(app.getString(R.string.phone_number) + ": 15551230000", text(R.id.registered_phone_number));
        assertEquals(app.getString(R.string.version) + " 1.0", text(R.id.version));
        assertEquals("(c) server stand-in", text(R.id.rights));
        assertEquals("EN", text(R.id.language_txt));
        SwitchCompat service = screen.findViewById(R.id.service_state_switch);
        assertTrue(service.isChecked() && ((SwitchCompat) screen.findViewById(R.id.notification_switch)).isChecked());
        // Turning the service off and saving updates both the server and the stored copy; push
        // stays on and the screen closes.
        service.performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestHost.runServices();
        assertFalse(serverService());
        assertFalse(stored().getIsServiceEnabled());
        assertTrue(stored().getIsPushEnabled());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savingWithNoStoredSettingsStoresTheSwitches() {
        // With nothing stored, saving stores the switches as shown (both on) and still finishes.
        app.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).edit().remove("pkso409510").commit();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestHost.runServices();
        assertTrue(stored().getIsServiceEnabled() && stored().getIsPushEnabled());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedOrOfflineSaveKeepsStoredSettings() {
        screen.findViewById(R.id.service_state_switch).performClick();
        // The next request fails with 500; the error text is shown, neither copy changes and the
        // screen stays open.
        server.failNext(500);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestHost.runServices();
        assertTrue(shown(screen, "Internal Server Error"));
        assertTrue(stored().getIsServiceEnabled());
        assertTrue(serverService());
        assertFalse(screen.isFinishing());

        // With no active network, saving shows the no-connection message and starts no service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        TestHost.idle();
        assertTrue(shown(screen, app.getString(R.string.no_connection)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void choosingPashtoStoresItAndRestartsInPashto() {
        click(R.id.language_layout);
        // The french_lang button stores "ps", both under the stored key and as LocaleHelper's
        // language.
        ShadowDialog.getLatestDialog().findViewById(R.id.french_lang).performClick();
        assertEquals("ps", AppHelper.getStoredString(app, "pklc3460"));
        assertEquals("ps", LocaleHelper.getLanguage(app));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart drop the screens already open.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        // Following Launcher, splash and home shows that the home screen now carries text in the
        // new language.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, restart).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TestHost.runServices();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(shown(home, "مهالوېشونه"));
    }

    @Test
    public void logoutClearsAndRestartsAtLanguageChoice() {
        ContentValues row = new ContentValues();
        row.put("contact_id", "1");
        row.put("contact_name", "Ann");
        // The inserted contact row lets the check below prove that logout empties the contacts
        // provider.
        app.getContentResolver().insert(ContactSync.Contacts.contactsUri, row);
        click(R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        // Logout clears every entry in GC_PREF.
        assertTrue(app.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE).getAll().isEmpty());
        try (Cursor c = app.getContentResolver().query(ContactSync.Contacts.contactsUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // With the data cleared, Launcher sends the user to the language choice.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(ChooseLanguageActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalLinksOpenWebPagesAndShareSendsText() {
        String base = server.baseUrl();
        Intent privacy = click(R.id.privacy_policy_tv);
        // Privacy and terms URLs are built from the server's base URL, while the FAQ uses a fixed
        // string resource.
        assertEquals(base + "page/privacy", privacy.getStringExtra(WebviewActivity.EXTRA_URL));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, privacy).setup().get();
        assertEquals(base + "page/privacy", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(base + "page/terms", click(R.id.terms_and_conditions).getStringExtra(WebviewActivity.EXTRA_URL));
        Intent faq = click(R.id.faq_btn);
        assertEquals(WebviewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(app.getString(R.string.faq_link), faq.getStringExtra(WebviewActivity.EXTRA_URL));
        // Tell-a-friend wraps a send intent carrying share_text in a chooser.
        Intent chooser = click(R.id.tell_friend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
