/*
 * Drives the phone-number and PIN registration screens under Robolectric against a StubServer that
 * TestHost starts before each test and that is stopped after it. numberScreen builds the number
 * screen, picks a country through CountriesActivity and feeds that result back. send types a
 * number and presses continue. The positive button of the confirmation dialog then posts the
 * registration, and pinScreen chains these steps into an EnterPinActivity built from the intent
 * the number screen started. Assertions read the server's records, values stored through
 * AppHelper, toasts, the showing dialog and the next activity each screen started.
 */
package com.melvanor.newsecurecall.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvanor.newsecurecall.Launcher;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.SplashActivity;
import com.melvanor.newsecurecall.connectivity.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import stubserver.StubServer;
import unnamed.AppHelper;

/** Number entry (from the tutorial's button), country choice and the PIN screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * A new server is started for every test; tests read the registered number, country and PIN
     * from it and arm failures or payment on it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so each test gets a new server from setUp.
        server.stop();
    }

    private static String dialogText() {
        // Gives only the latest dialog's message, and only while that dialog is still showing;
        // otherwise it gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static String next(android.app.Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so calling it again
        // returns the following start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Number entry as the tutorial opens it, with the country picked in CountriesActivity by filter. */
    private EnterNumberActivity numberScreen(String filter) throws Exception {
        // setup() runs the create, start and resume steps, so the views can be clicked right away.
        EnterNumberActivity screen = Robolectric.buildActivity(EnterNumberActivity.class,
                new Intent(TestHost.app(), EnterNumberActivity.class)).setup().get();
        screen.findViewById(R.id.enter_number_country_row).performClick();
        // Clicking the country row starts CountriesActivity for a result; the captured request
        // gives both the intent that builds that screen and the one that routes its answer back.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class, pick.intent).setup().get();
        ListView list = countries.findViewById(R.id.countriesListView);
        ((EditText) countries.findViewById(R.id.filter)).setText(filter);
        // The filter applies asynchronously, so this waits until exactly one country is left; a
        // filter that matches more than one country never reaches that count.
        TestHost.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Choosing a row sets the result and finishes the countries screen.
        assertTrue(countries.isFinishing());
        // Delivers the countries screen's result to the number screen as onActivityResult would;
        // that fills the dial code, such as +1 for the first test.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        return screen;
    }

    private void send(EnterNumberActivity screen, String number) {
        ((EditText) screen.findViewById(R.id.enter_number_phone)).setText(number);
        screen.findViewById(R.id.enter_number_continue).performClick();
        // Lets the background service work started by the click finish before any assertion runs.
        TestHost.runServices();
    }

    /** Registers 2015550123 in the United States; returns the PIN screen the number screen opened. */
    private EnterPinActivity pinScreen() throws Exception {
        EnterNumberActivity screen = numberScreen("united st");
        send(screen, "2015550123");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the registration; once the services finish, the number
        // screen has started the PIN screen.
        TestHost.runServices();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnterPinActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EnterPinActivity.class, intent).setup().get();
    }

    private void enterPin(EnterPinActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.enter_pincode)).setText(pin);
        screen.findViewById(R.id.enterpin_continue).performClick();
        TestHost.runServices();
    }

    @Test
    public void numberRegistersWithTheServer() throws Exception {
        EnterNumberActivity screen = numberScreen("united st");
        assertEquals("+1", ((TextView) screen.findViewById(R.id.enter_number_dial_code)).getText().toString());
        send(screen, "2015550123");
        // The confirmation text starts with "Basic" in the default language; the Arabic check in
        // numberEntryMessages depends on the saved language.
        assertTrue(dialogText().startsWith("Basic"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.runServices();
        // The server stores the dial code's digits in front of the typed number: "1" +
        // "2015550123" gives "12015550123".
        assertEquals("12015550123", server.number(TestHost.userId()));
        assertEquals("US", server.country(TestHost.userId()));
        // These keys are read as they stand; a successful registration stores the number, the
        // country ISO code, the dial code and the status already_have_pin.
        assertEquals("12015550123", AppHelper.getStoredString(screen, "pkumo963822"));
        assertEquals("US", AppHelper.getStoredString(screen, "pkci0301"));
        assertEquals("1", AppHelper.getStoredString(screen, "pkckc1000"));
        assertEquals("already_have_pin", AppHelper.getStoredString(screen, "pkrs854796"));
        assertEquals(EnterPinActivity.class.getName(), next(screen));
    }

    @Test
    public void numberEntryMessages() throws Exception {
        // This screen is built without an intent and no country is picked, so continue fails on
        // the missing country code before the number is looked at.
        EnterNumberActivity empty = Robolectric.buildActivity(EnterNumberActivity.class).setup().get();
        empty.findViewById(R.id.enter_number_continue).performClick();
        assertEquals(empty.getString(R.string.add_countrycode), ShadowToast.getTextOfLatestToast());
        // The language is saved before the next screen is built, so that screen's dialog text
        // comes out in Arabic.
        AppHelper.saveLanguage(TestHost.app(), "ar");
        EnterNumberActivity screen = numberScreen("germ");
        send(screen, "");
        assertEquals(screen.getString(R.string.add_number), ShadowToast.getTextOfLatestToast());
        // Empty and over-long numbers are refused with a toast before any request is made.
        send(screen, "99999999999999999");
        assertEquals(screen.getString(R.string.enter_number_invalid), ShadowToast.getTextOfLatestToast());
        send(screen, "030123456");
        assertTrue(dialogText().startsWith("الأساسية"));
        // The next request fails with 500; the dialog shows the response's reason phrase and the
        // status key stays empty.
        server.failNext(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.runServices();
        assertEquals("Internal Server Error", dialogText());
        assertEquals("", AppHelper.getStoredString(screen, "pkrs854796"));
    }

    @Test
    public void rightPinIsRefusedUntilPaidThenLauncherGoesOn() throws Exception {
        AppHelper.saveLanguage(TestHost.app(), "ar");
        EnterPinActivity screen = pinScreen();
        // The server's PIN is padded to four digits, so a PIN of 42 is typed as "0042".
        String pin = String.format(Locale.ROOT, "%04d", Integer.parseInt(server.pin(TestHost.userId())));
        enterPin(screen, pin);
        // A correct PIN from an unpaid user is refused with "Payment required", and the stored
        // status does not change.
        assertEquals("Payment required", dialogText());
        assertEquals("already_have_pin", AppHelper.getStoredString(screen, "pkrs854796"));
        // After the user is marked paid, the same PIN is accepted: the status becomes
        // PAYMENT_SUCCESSFULL, Launcher is started, and Launcher in turn starts SplashActivity.
        server.markPaid(TestHost.userId());
        enterPin(screen, pin);
        assertEquals("PAYMENT_SUCCESSFULL", AppHelper.getStoredString(screen, "pkrs854796"));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        assertEquals(SplashActivity.class.getName(), next(launcher));
    }

    @Test
    public void resendRestartsTheCountdown() throws Exception {
        EnterPinActivity screen = pinScreen();
        View timer = screen.findViewById(R.id.timer_counter_view), resend = screen.findViewById(R.id.resend_pin_layout);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertFalse(resend.isEnabled());
        // Five minutes of main-looper time lets the countdown run out, which hides the timer and
        // enables resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.GONE, timer.getVisibility());
        assertTrue(resend.isEnabled());
        String pin = server.pin(TestHost.userId());
        // Resending asks the server for a new PIN and starts the countdown again with resend
        // disabled.
        resend.performClick();
        TestHost.runServices();
        assertNotEquals(pin, server.pin(TestHost.userId()));
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertFalse(resend.isEnabled());
        // The timer is still visible after four more minutes, which shows the countdown began
        // again rather than staying finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(View.VISIBLE, timer.getVisibility());
    }

    @Test
    public void pinScreenMessagesBroadcastAndLink() throws Exception {
        EnterPinActivity screen = pinScreen();
        // Continue with an empty field only shows a toast and sends no request.
        screen.findViewById(R.id.enterpin_continue).performClick();
        assertEquals(screen.getString(R.string.no_pincode), ShadowToast.getTextOfLatestToast());
        Bundle data = new Bundle();
        data.putString("pincodeStr", "4321");
        // The PIN arrives as pincodeStr inside a Bundle under "DATA"; idle() delivers the
        // broadcast to the screen's receiver, which fills the field.
        screen.sendBroadcast(new Intent(EnterPinActivity.pinBroadcastAction).putExtra("DATA", data));
        TestHost.idle();
        assertEquals("4321", ((EditText) screen.findViewById(R.id.enter_pincode)).getText().toString());
        // The link back to registration starts the number screen and finishes the PIN screen.
        screen.findViewById(R.id.go_to_registration).performClick();
        assertEquals(EnterNumberActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }
}
