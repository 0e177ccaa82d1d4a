package ads.render.adapters;

import ads.AdMediaType;

import java.util.EnumSet;

// Preload result of a native carousel interstitial.
public class CarouselAdListener extends NativeVideoListener {
    public CarouselAdListener(NativeInterstitialAd ad, EnumSet<AdMediaType> mediaTypes) {
        super(ad, mediaTypes);
    }
}
