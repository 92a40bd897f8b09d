/*
 * Sends requests the way screens do, through APIService.enqueueRequest with a ResultDispatcher on
 * the main looper, and runs the service synchronously. The listener appends each result code and
 * keeps the last Bundle. Each test sees 0 followed by 1 on success and 0 followed by 2 on failure.
 * A failure Bundle carries a StatusCode under "object", which status() unwraps. The tests cover a
 * settings change, an HTTP error, a forwarded server status, the payment check on PIN validation
 * and an unreachable server.
 */
package com.melvanor.newsecurecall.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.RegistrationInitRequest;
import com.melvanor.newsecurecall.model.SetAccountSettingsRequest;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.ValidatePincodeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.ResultDispatcher;

/** Requests as screens send them: through APIService.enqueueRequest and a ResultDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {

    private StubServer server;
    /**
     * Codes build up over every send in a test, so tests clear the list before the step they
     * check.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Bundle last;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(Object request, String action) {
        // The handler posts to the main looper, so the listener runs only when runServices idles
        // the looper.
        ResultDispatcher dispatcher = new ResultDispatcher(new Handler(Looper.getMainLooper()));
        dispatcher.setListener((code, data) -> {
            codes.add(code);
            last = data;
        });
        // A null request is passed on as a null parcel instead of being wrapped.
        APIService.enqueueRequest(TestHost.app(), request == null ? null : Parcels.wrap(request), dispatcher, action);
        TestHost.runServices();
    }

    private StatusCode status() {
        // Valid only after a result whose Bundle holds a StatusCode. If nothing has answered yet,
        // last is null.
        return Parcels.unwrap(last.getParcelable("object"));
    }

    private void register() {
        RegistrationInitRequest request = new RegistrationInitRequest();
        request.setMsisdn("15551230000");
        request.setCountryIso("US");
        send(request, "action.REGISRATION_INIT");
    }

    private void validate(String pin) {
        ValidatePincodeRequest request = new ValidatePincodeRequest();
        request.setPinCode(pin);
        send(request, "action.VALIDATE_PINCODE");
    }

    @Test
    public void settingsRequestChangesServerState() {
        SetAccountSettingsRequest request = new SetAccountSettingsRequest();
        request.setIsServiceEnabled(false);
        request.setIsPushEnabled(true);
        send(request, "action.SET_ACCOUNT_SETTINGS");
        assertEquals(List.of(0, 1), codes);
        assertEquals("action.SET_ACCOUNT_SETTINGS", last.getString("action"));
        assertTrue(last.getParcelable("object") != null);
        // The server's stored settings show that the request reached it, not only that the app
        // reported success.
        assertEquals(false, server.settings(TestHost.userId()).get("isServiceEnabled").getAsBoolean());
    }

    @Test
    public void httpErrorGivesItsReason() {
        // The next request gets HTTP 500, which the app reports as code -1 with a non-empty
        // message.
        server.failNext(500);
        send(null, "action.GET_SCHEDULE");
        assertEquals(List.of(0, 2), codes);
        assertEquals(-1, status().getCode());
        assertTrue(status().getMessage().length() > 0);
    }

    @Test
    public void serverStatusIsForwarded() {
        // register first makes the server create a PIN for this user, so the wrong PIN is compared
        // against a real one and 103 comes back unchanged.
        register();
        codes.clear();
        validate("wrong");
        assertEquals(List.of(0, 2), codes);
        assertEquals(103, status().getCode());
    }

    @Test
    public void rightPinIsRefusedUntilPaid() {
        register();
        String pin = server.pin(TestHost.userId());
        codes.clear();
        validate(pin);
        assertEquals(List.of(0, 2), codes);
        // The correct PIN still fails with 105 until the user is marked paid. After that the same
        // PIN succeeds, so the PIN stays valid after the refusal.
        assertEquals(105, status().getCode());
        server.markPaid(TestHost.userId());
        codes.clear();
        validate(pin);
        assertEquals(List.of(0, 1), codes);
    }

    @Test
    public void unreachableServerGivesNoConnection() {
        server.stop();
        send(null, "action.GET_SCHEDULE");
        assertEquals(List.of(0, 2), codes);
        // With no server answering, the message comes from the app's own no_connection string.
        assertEquals(TestHost.app().getString(R.string.no_connection), status().getMessage());
    }
}
