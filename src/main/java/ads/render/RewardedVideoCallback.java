package ads.render;

import ads.AdResultCode;
import ads.render.adapters.RewardedVideoAdapter;
import ads.render.adapters.RewardedVideoListener;

// Carries a rewarded adapter's load result back to its controller while it is the current attempt,
// and tells the caller when the ad activity has shown it.
class RewardedVideoCallback implements RewardedVideoListener {
    final AdController controller;

    RewardedVideoCallback(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(RewardedVideoAdapter adapter) {
        if (adapter == controller.loadedAdapter) {
            controller.pendingAdapter = adapter;
            controller.adListener.onAdapterLoaded(adapter);
        }
    }

    @Override
    public void onAdFailed(RewardedVideoAdapter adapter, AdResultCode code) {
        if (adapter == controller.loadedAdapter) {
            controller.destroyAdapter(adapter);
            controller.loadNextPlacementOnMain();
        }
    }

    @Override
    public void onAdShown(RewardedVideoAdapter adapter) {
        controller.adListener.onAdShown();
    }
}
