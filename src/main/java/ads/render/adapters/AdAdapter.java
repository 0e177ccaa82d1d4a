package ads.render.adapters;

import ads.render.protocol.AdType;

// An ad network adapter that loads and shows one ad of its type.
public interface AdAdapter {
    AdType getPlacementType();

    void onDestroy();
}
