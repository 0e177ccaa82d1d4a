package ads.render.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ads.AdConfig;
import ads.render.adapters.AdPayload;
import ads.render.env.AdEnvironment;

import java.nio.charset.StandardCharsets;

// Ad renderer helpers: payload check, error report, markup base URL and encoding.
public class AdUtil {

    // True when the payload has no markup to show.
    public static boolean shouldRejectPayload(Context context, AdPayload payload, AdEnvironment environment) {
        return TextUtils.isEmpty(payload.markup);
    }

    public static void logError(Context context, String type, int code, Throwable error) {
        Log.e("AdUtil", type + " error " + code, error);
    }

    // Markup resolves its relative links against the ad server.
    public static String getMarkupBaseUrl() {
        return AdConfig.serverUrl;
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
