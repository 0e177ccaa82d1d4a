/*
 * Listens for the local broadcast that the ad activity sends with this ad's unique id and reports
 * each one as a show. register must be called before the ad is shown;
 * NativeInterstitialAd.onDestroy calls unregister.
 */
package ads.render.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Hears the ad activity announce that it shows this interstitial and tells the ad's listener.
public class InterstitialWebViewController extends BroadcastReceiver {
    private final Context context;
    private final NativeInterstitialAd ad;
    private final AdEventListener listener;
    private final String action;

    public InterstitialWebViewController(Context context, String uniqueId, NativeInterstitialAd ad,
                                         AdEventListener listener) {
        this.context = context;
        this.ad = ad;
        this.listener = listener;
        // For example, id "abc" gives "ads.shown.abc", the same action the activity sends.
        action = "ads.shown." + uniqueId;
    }

    public void register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(action));
    }

    public void unregister() {
        // Removes this receiver from every filter it was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every matching broadcast, so each show is reported.
        listener.onAdShown(ad);
    }
}
