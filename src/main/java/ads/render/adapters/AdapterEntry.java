package ads.render.adapters;

import ads.render.protocol.AdType;

// A registered adapter: the ad type it serves and its network name.
public class AdapterEntry {
    public final AdType placementType;
    public final String network;

    public AdapterEntry(AdType placementType, String network) {
        this.placementType = placementType;
        this.network = network;
    }
}
