/*
 * Forwards every shown broadcast whose action carries this adapter's unique id to the rewarded
 * listener.
 */
package ads.render.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Hears the ad activity announce (by unique id) that it has shown one rewarded ad.
public class PlayableAdReceiver extends BroadcastReceiver {
    private final String uniqueId;
    private final RewardedVideoAdapter adapter;
    private final RewardedVideoListener listener;

    public PlayableAdReceiver(String uniqueId, RewardedVideoAdapter adapter, RewardedVideoListener listener) {
        this.uniqueId = uniqueId;
        this.adapter = adapter;
        this.listener = listener;
    }

    public IntentFilter getIntentFilter() {
        // Builds the action the ad activity sends for this id. RewardedVideoAdapter.onDestroy
        // unregisters the receiver.
        return new IntentFilter("ads.shown." + uniqueId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for each matching broadcast, not just the first.
        listener.onAdShown(adapter);
    }
}
