package ads.render.adapters;

import ads.AdMediaType;
import ads.render.adapters.data.CarouselCard;

import java.util.EnumSet;

// Preload result of a native video interstitial. Without VIDEO support the videos were not fetched,
// so the cards keep only their images.
public class NativeVideoListener extends NativeImageListener {
    private final EnumSet<AdMediaType> mediaTypes;

    public NativeVideoListener(NativeInterstitialAd ad, EnumSet<AdMediaType> mediaTypes) {
        super(ad);
        this.mediaTypes = mediaTypes;
    }

    @Override
    public void onPreloaded(boolean success) {
        if (!mediaTypes.contains(AdMediaType.VIDEO)) {
            for (CarouselCard card : ad.carouselAdData.getCards()) {
                card.videoData.videoUrl = null;
            }
        }
        super.onPreloaded(success);
    }
}
