package ads.render.logging;

import android.util.Log;

// Builds an error report from an exception and a message.
public class ErrorBuilder {
    public static String build(Throwable error, String message) {
        return message + "\n" + Log.getStackTraceString(error);
    }
}
