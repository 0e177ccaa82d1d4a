package ads.render.adapters;

import ads.AdResultCode;

// Receives the load result of a rewarded video adapter, and the news that its ad was shown.
public interface RewardedVideoListener {
    void onAdLoaded(RewardedVideoAdapter adapter);

    void onAdFailed(RewardedVideoAdapter adapter, AdResultCode code);

    void onAdShown(RewardedVideoAdapter adapter);
}
