/*
 * Writes a prepared report to the Android log under the "ads.render" tag.
 */
package ads.render.logging;

import android.util.Log;

// Logs error reports.
public class ErrorLogger {
    public static void log(String report) {
        Log.e("ads.render", report);
    }
}
