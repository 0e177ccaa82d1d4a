/*
 * Holds the state an interstitial's controller and preload listeners fill in. onDestroy clears
 * loaded and unregisters the show receiver, then nulls it so a repeated destroy does nothing.
 */
package ads.render.adapters;

import android.content.Context;

import ads.render.adapters.data.CarouselAdData;
import ads.render.view.AdViewType;

import java.util.UUID;

// An interstitial ad: web-view markup, the older native video, or native image, video or carousel.
public class NativeInterstitialAd extends InterstitialAdAdapter {
    public Context context;
    public AdEventListener eventListener;
    public String placementId;
    public long requestTime;
    public AdViewType viewType;
    public AdPayload payload;
    public InterstitialWebViewController webViewController;
    /**
     * Random per instance; it makes the shown broadcast action unique to this ad.
     */
    public final String uniqueId = UUID.randomUUID().toString();
    public Orientation orientation = Orientation.UNSPECIFIED;
    /**
     * Set true by the preload listeners just before they report the load.
     */
    public boolean loaded;
    public CarouselAdData carouselAdData;
    public boolean useCache;

    @Override
    public void onDestroy() {
        loaded = false;
        if (webViewController != null) {
            webViewController.unregister();
            webViewController = null;
        }
    }

    public enum Orientation {
        UNSPECIFIED,
        VERTICAL,
        HORIZONTAL
    }
}
