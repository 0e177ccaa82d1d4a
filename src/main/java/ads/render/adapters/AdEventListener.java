package ads.render.adapters;

import ads.AdResultCode;

// Told when an interstitial has loaded, failed, or been shown by the ad activity.
public interface AdEventListener {
    void onAdLoaded(NativeInterstitialAd ad);

    void onAdFailed(NativeInterstitialAd ad, AdResultCode code);

    void onAdShown(NativeInterstitialAd ad);
}
