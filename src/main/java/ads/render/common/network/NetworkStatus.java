/*
 * Reports CONNECTED only when ConnectivityManager has an active network that says it is connected;
 * no active network, or one still connecting, counts as NONE.
 */
package ads.render.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// The device's current connection.
public class NetworkStatus {
    public enum ConnectionType {
        NONE, CONNECTED
    }

    public static ConnectionType getStatus(Context context) {
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? ConnectionType.NONE : ConnectionType.CONNECTED;
    }
}
