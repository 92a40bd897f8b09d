/*
 * Writes contact-sync log lines under one tag, but only while debug is true, and debug defaults to
 * false.
 */
package unnamed;

import android.util.Log;

public class SyncLog {
    final static String TAG = "KOA-SYNC-CONTACT";
    public static boolean debug;
    public static boolean verbose;

    public static void logDebug(String logMessage) {
        if (debug) {
            Log.d(TAG, logMessage);
        }
    }

    public static void logError(String logMessage) {
        // Null messages are dropped.
        if ((logMessage != null) && debug) {
            Log.e(TAG, logMessage);
        }
    }
}
