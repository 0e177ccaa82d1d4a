package ads.render.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// The device's current connection.
public class NetworkStatus {
    public enum ConnectionType {
        NONE, WIFI, MOBILE
    }

    public static ConnectionType getStatus(Context context) {
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectionType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionType.WIFI : ConnectionType.MOBILE;
    }
}
