/*
 * Fails the interstitial when the preload failed or no URL was found. Otherwise it gives the ad a
 * fresh payload holding a video tag.
 */
package ads.render.adapters;

import ads.AdResultCode;
import ads.render.assets.AssetPreloadListener;

// Load result of the older native video interstitial. The ad activity plays the video from markup.
public class InterstitialVideoListener implements AssetPreloadListener {
    private final NativeInterstitialAd ad;
    private final InterstitialVideoController controller;

    public InterstitialVideoListener(NativeInterstitialAd ad, InterstitialVideoController controller) {
        this.ad = ad;
        this.controller = controller;
    }

    @Override
    public void onPreloaded(boolean success) {
        // For example, a successful preload of an empty URL still reports LOAD_FAILED.
        if (!success || controller.videoUrl.isEmpty()) {
            ad.eventListener.onAdFailed(ad, AdResultCode.LOAD_FAILED);
            return;
        }
        ad.payload = new AdPayload();
        // Uses the remote URL, not a cache path.
        ad.payload.markup = "<video src=\"" + controller.videoUrl + "\" autoplay controls></video>";
        // Set before onAdLoaded so the listener sees the ad as loaded.
        ad.loaded = true;
        ad.eventListener.onAdLoaded(ad);
    }
}
