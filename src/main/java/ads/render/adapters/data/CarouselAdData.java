package ads.render.adapters.data;

import java.io.Serializable;
import java.util.List;

// Everything the ad activity needs to show a native image, video or carousel interstitial.
public class CarouselAdData implements Serializable {
    public final NativeAdMetadata adMetadata;
    public final AdLayoutPair layouts;
    private final List<CarouselCard> cards;
    public int configValue;

    public CarouselAdData(NativeAdMetadata adMetadata, AdLayoutPair layouts, List<CarouselCard> cards, String ct,
                          String requestId, int initialDelay, int checkInterval) {
        this.adMetadata = adMetadata;
        this.layouts = layouts;
        this.cards = cards;
    }

    public List<CarouselCard> getCards() {
        return cards;
    }
}
