package ads.render.adapters;

import ads.AdResultCode;
import ads.render.assets.AssetPreloadListener;

// Preload result of a native interstitial: the ad is loaded once its assets are fetched, else it fails.
public class NativeImageListener implements AssetPreloadListener {
    final NativeInterstitialAd ad;

    public NativeImageListener(NativeInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPreloaded(boolean success) {
        if (success) {
            ad.loaded = true;
            ad.eventListener.onAdLoaded(ad);
        } else {
            ad.eventListener.onAdFailed(ad, AdResultCode.LOAD_FAILED);
        }
    }
}
