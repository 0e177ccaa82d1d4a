package ads.render.adapters;

import ads.render.protocol.AdType;

// Base of the banner adapters.
public abstract class BannerAdapterBase implements AdAdapter {
    @Override
    public AdType getPlacementType() {
        return AdType.BANNER;
    }
}
