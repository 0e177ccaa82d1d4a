package ads.render.common.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

// Whether the screen of an activity is locked; without an activity it cannot be told.
public class ViewabilityUtil {
    public static boolean isScreenLocked(Activity activity) {
        return activity != null
            && ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
