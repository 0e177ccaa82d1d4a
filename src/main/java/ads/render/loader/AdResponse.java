package ads.render.loader;

import ads.render.placement.AdPlacementList;

// A successful answer of the ad server.
public class AdResponse {
    private final AdPlacementList placementList;

    public AdResponse(AdPlacementList placementList) {
        this.placementList = placementList;
    }

    public AdPlacementList getPlacementList() {
        return placementList;
    }
}
