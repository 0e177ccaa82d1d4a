package ads.render.adapters;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdResultCode;
import ads.render.adapters.data.RewardedVideoAdData;

import java.util.Map;
import java.util.UUID;

// A rewarded video or playable ad; its controller fills it in, loads its assets and shows it.
public class RewardedVideoAdapter extends RewardedAdapterBase {
    public Context context;
    public RewardedVideoListener listener;
    public boolean adLoaded;
    public String placementId;
    public long requestTime;
    public String appId;
    public RewardedVideoAdData adDataBundle;
    public PlayableAdReceiver playableReceiver;
    public String uniqueId = UUID.randomUUID().toString();
    public Map<String, String> rewardData;

    @Override
    public void onDestroy() {
        adLoaded = false;
        if (playableReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(playableReceiver);
            playableReceiver = null;
        }
    }

    // A failed fetch fails the ad only when it must be shown from the cache.
    void onAssetsFetched(boolean fetched, boolean cacheEnabled) {
        if (fetched || !cacheEnabled) {
            adLoaded = true;
            listener.onAdLoaded(this);
        } else {
            listener.onAdFailed(this, AdResultCode.LOAD_FAILED);
        }
    }
}
