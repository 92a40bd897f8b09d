/*
 * Logs an error message under AppConstants.tag only when loggingEnabled is set and the message is
 * non-null.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    public static boolean loggingEnabled;
    public static boolean traceEnabled = false;

    public static void logError(String errorString) {
        if (errorString != null && loggingEnabled) {
            Log.e(AppConstants.tag, errorString);
        }
    }

}
