package ads.render.placement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The ad server's answer for a placement: its definition and the entries tried in order.
public class AdPlacementList {
    public int index;
    public final List<AdPlacementEntry> entries = new ArrayList<>();
    public final AdPlacementDefinition definition;

    public AdPlacementList(JSONObject json, long requestTime) {
        definition = new AdPlacementDefinition(json.optJSONObject("definition"), requestTime);
        JSONArray list = json.optJSONArray("entries");
        for (int i = 0; list != null && i < list.length(); i++) {
            entries.add(new AdPlacementEntry(list.optJSONObject(i)));
        }
    }
}
