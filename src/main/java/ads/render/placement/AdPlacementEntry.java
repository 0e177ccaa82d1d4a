package ads.render.placement;

import org.json.JSONObject;

// One waterfall entry: an adapter name and the data it loads.
public class AdPlacementEntry {
    public final String adapterName;
    public final JSONObject data;

    public AdPlacementEntry(JSONObject json) {
        adapterName = json.optString("adapter");
        data = json.optJSONObject("data") != null ? json.optJSONObject("data") : new JSONObject();
    }
}
