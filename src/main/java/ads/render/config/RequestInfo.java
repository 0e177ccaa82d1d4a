package ads.render.config;

import android.content.Context;

// The app's part of a load request: its package name.
public class RequestInfo {
    public final String packageName;

    public RequestInfo(Context context, boolean anonymous) {
        packageName = context.getPackageName();
    }
}
