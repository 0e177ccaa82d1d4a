/*
 * Reports the device as online whenever NetworkStatus gives any connection type other than NONE.
 */
package ads.render.view;

import android.content.Context;

import ads.render.common.network.NetworkStatus;

// Whether the device is online.
public class ConnectivityChecker {
    public static boolean isConnected(Context context) {
        return NetworkStatus.getStatus(context) != NetworkStatus.ConnectionType.NONE;
    }
}
