package ads.render.common.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

// Whether the app may check the network state, which an ad refresh needs.
public class PermissionCheck {
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED;
    }
}
