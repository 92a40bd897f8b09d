/*
 * Starts the app the way the home screen does, with a stub server running, and follows each
 * started activity by building it from its intent until one starts nothing. A fresh install must
 * end on ChooseLanguageActivity with the choose-your-language text shown and the pkfpi7080910
 * preference filled. writeScreen saves the visible texts, gathered by walk, and a PNG of the decor
 * view under target/screen/. Native graphics mode is needed so that draw produces real pixels.
 */
package com.melvanor.newsecurecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanor.newsecurecall.connectivity.TestHost;
import com.melvanor.newsecurecall.registration.ChooseLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;
import unnamed.AppHelper;

/**
 * The start command: the Application and Launcher as Android starts them, the server stand-in
 * running and the app's server setting pointed at it. Writes what the screen shows to target/screen/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void freshInstallLandsOnLanguageChoice() throws Exception {
        StubServer server = TestHost.startServer();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(TestHost.app(), Launcher.class);
            Activity shown = Robolectric.buildActivity(Launcher.class, main).setup().get();
            Intent next;
            // Each started intent must name a component class. The cast is unchecked and fails
            // only when that class is built.
            while ((next = shadowOf(shown).getNextStartedActivity()) != null)
                shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // idle runs work posted during startup before the screen is captured.
            TestHost.idle();
            String text = writeScreen(shown);
            assertEquals(ChooseLanguageActivity.class, shown.getClass());
            assertTrue(text.contains(shown.getString(R.string.choose_your_language)));
            // An empty stored string here means startup never wrote pkfpi7080910.
            assertFalse(AppHelper.getStoredString(shown, "pkfpi7080910").isEmpty());
        } finally {
            server.stop();
        }
    }

    private static String writeScreen(Activity activity) throws Exception {
        File dir = new File("target/screen");
        dir.mkdirs();
        String name = activity.getClass().getSimpleName();
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        walk(decor, text);
        Files.write(new File(dir, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The bitmap uses the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return text.toString();
    }

    private static void walk(View view, StringBuilder text) {
        // Returning early skips the whole subtree of a GONE or INVISIBLE view, so its children's
        // texts are not recorded.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Empty text falls back to the hint, so an empty field with a hint is still recorded.
            // Buttons are TextViews too and are included.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0)
                text.append(view.getClass().getSimpleName()).append(": ").append(s).append('\n');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                walk(((ViewGroup) view).getChildAt(i), text);
    }
}
