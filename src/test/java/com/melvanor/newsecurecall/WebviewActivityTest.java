/*
 * Opens WebviewActivity with the URL and title extras that the settings terms link builds, then
 * checks what the screen does around a page load. The title stays empty and the progress bar shows
 * until the web client's onPageFinished runs. After that, the icon shows refresh and a tap reloads
 * the page. When there is no network, the screen shows the connection error, and the icon closes
 * it before any load.
 */
package com.melvanor.newsecurecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.ui.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The web page screen with the intent the settings screen's terms link builds. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private final Context app = TestHost.app();

    private WebviewActivity open(String url) {
        // The title comes from the same resource the assertions compare against.
        Intent intent = new Intent(app, WebviewActivity.class).putExtra(WebviewActivity.EXTRA_URL, url)
                .putExtra(WebviewActivity.EXTRA_TITLE, app.getString(R.string.terms_and_conditions));
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleWhenLoadedThenIconReloads() throws Exception {
        StubServer server = TestHost.startServer();
        String url = server.baseUrl() + "page/terms";
        WebviewActivity screen = open(url);
        ShadowWebView web = shadowOf(screen.webView);
        // Robolectric's WebView does not fetch pages. The shadow only records the URL passed to
        // loadUrl.
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertEquals("", screen.titleText.getText().toString());
        // The host loads the page, then tells the page's client it has finished.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Terms and conditions"));
        }
        // The server is stopped before the callbacks, so the steps that follow do not depend on
        // it.
        server.stop();
        web.getWebViewClient().onPageFinished(screen.webView, url);
        assertEquals(app.getString(R.string.terms_and_conditions), screen.titleText.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // After the page finishes, the icon switches to the refresh drawable.
        assertEquals(R.drawable.refresh, shadowOf(screen.retryCancelIcon.getDrawable()).getCreatedFromResId());

        // This makes later loads through the shadow call the client's callbacks, so the reload
        // started by the tap finishes once idle runs.
        web.performSuccessfulPageLoadClientCallbacks();
        screen.retryCancelIcon.performClick();
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        TestHost.idle();
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // With a page loaded, the icon reloads the page instead of closing the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineShowsMessageAndIconClosesBeforeLoad() {
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebviewActivity screen = open("http://127.0.0.1:9/page/terms");
        TestHost.idle();
        assertTrue(SettingsActivityTest.shown(screen, app.getString(R.string.internet_cnx_error)));
        // Before any page has loaded, the same icon finishes the activity.
        screen.retryCancelIcon.performClick();
        assertTrue(screen.isFinishing());
    }
}
