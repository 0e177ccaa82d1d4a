package ads.render.config;

import android.content.Context;

// The app's part of a load request; an anonymous request leaves out the package name.
public class RequestInfo {
    public final String packageName;

    public RequestInfo(Context context, boolean anonymous) {
        packageName = anonymous ? null : context.getPackageName();
    }
}
