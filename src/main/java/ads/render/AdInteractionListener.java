package ads.render;

import ads.AdResultCode;
import ads.render.adapters.AdEventListener;
import ads.render.adapters.NativeInterstitialAd;
import ads.render.protocol.AdError;
import ads.render.protocol.AdErrorType;

// Carries an interstitial's results to its controller. Load results count only while the ad is the
// current attempt: they cancel its timeout, then publish it or move to the next entry. Showing a
// not-loaded ad is reported to the caller.
class AdInteractionListener implements AdEventListener {
    final AdController controller;
    final AdTimeoutRunnable timeoutRunnable;

    AdInteractionListener(AdController controller, AdTimeoutRunnable timeoutRunnable) {
        this.controller = controller;
        this.timeoutRunnable = timeoutRunnable;
    }

    @Override
    public void onAdLoaded(NativeInterstitialAd ad) {
        if (ad != controller.loadedAdapter) {
            return;
        }
        controller.handler.removeCallbacks(timeoutRunnable);
        if (controller.pendingAdapter != ad) {
            controller.destroyAdapter(controller.pendingAdapter);
        }
        controller.pendingAdapter = ad;
        controller.adListener.onAdapterLoaded(ad);
        controller.scheduleRefresh();
    }

    @Override
    public void onAdFailed(NativeInterstitialAd ad, AdResultCode code) {
        if (code == AdResultCode.FAILED) {
            controller.adListener.onAdError(new AdError(AdErrorType.INTERNAL_ERROR, "ad is not loaded"));
        } else if (ad == controller.loadedAdapter) {
            controller.loadedAdapter = null;
            controller.handler.removeCallbacks(timeoutRunnable);
            controller.destroyAdapter(ad);
            controller.loadNextPlacementOnMain();
        }
    }

    @Override
    public void onAdShown(NativeInterstitialAd ad) {
        controller.adListener.onAdShown();
    }
}
