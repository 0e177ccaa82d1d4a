package ads.render.adapters;

import ads.render.protocol.AdType;

// Base of rewarded adapters: the screen orientation the caller asked for, -1 for none.
public abstract class RewardedAdapterBase implements AdAdapter {
    public int requestedOrientation = -1;

    @Override
    public AdType getPlacementType() {
        return AdType.REWARDED_VIDEO;
    }
}
