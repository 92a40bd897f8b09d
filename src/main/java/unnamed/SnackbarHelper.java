/*
 * Shows short messages as snackbars over an activity through the Snackbar library's
 * SnackbarManager, with three presets for style and length.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.melvanor.newsecurecall.ApplicationContext;

public class SnackbarHelper {

    /**
     * White text on a fixed error background color; this one is built with the activity itself.
     */
    public static void showErrorSnackbar(Activity activity, String message){
        Snackbar snackbar;
        snackbar = Snackbar
                .with(activity) // activity
                .textColor(Color.parseColor("#ffffffff"))
                .color(Color.parseColor("#e31931"))
                .text(message);
        SnackbarManager.show(snackbar, activity);
    }

    /**
     * Default style and duration. The snackbar is built with the application context but attached
     * to the given activity.
     */
    public static void showSnackbar(Activity activity, String message) {
        final Snackbar snackbar = Snackbar
                .with(ApplicationContext.getInstance())
                .text(message);
        SnackbarManager.show(snackbar, activity);
    }

    /**
     * Allows several lines of text and stays on screen for 5000 milliseconds.
     */
    public static void showLongSnackbar(Activity activity, String message) {
        final Snackbar snackbar = Snackbar
        .with(ApplicationContext.getInstance())
                .type(SnackbarType.MULTI_LINE)
                .duration(5000L)
                .text(message);
        SnackbarManager.show(snackbar, activity);
    }
}
