package ads.render.adapters;

import ads.render.protocol.AdType;

// Base of the interstitial adapters.
public abstract class InterstitialAdAdapter implements AdAdapter {
    @Override
    public AdType getPlacementType() {
        return AdType.INTERSTITIAL;
    }
}
