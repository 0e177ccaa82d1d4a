package a.a.b.b;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ads.AdConfig;
import ads.render.adapters.AdPayload;
import ads.render.env.AdEnvironment;

import java.nio.charset.StandardCharsets;

// Ad renderer helpers: payload check, error report, markup base URL and encoding.
public class a_2 {

    // True (reject) when the payload has no markup to show.
    public static boolean a(Context context, AdPayload payload, AdEnvironment environment) {
        return TextUtils.isEmpty(payload.markup);
    }

    public static void a(Context context, String type, int code, Throwable error) {
        Log.e("a_2", type + " error " + code, error);
    }

    // Markup resolves its relative links against the ad server.
    public static String h() {
        return AdConfig.serverUrl;
    }

    public static byte[] h(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
