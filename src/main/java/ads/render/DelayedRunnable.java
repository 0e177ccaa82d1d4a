package ads.render;

import ads.render.adapters.ReadyAdAdapter;
import ads.render.placement.AdPlacementEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Load timeout of a ready adapter: ends its attempt (so its late result is dropped), reports the delay
// to the entry's timeout trackers and moves on.
class DelayedRunnable extends TimeoutRunnable {
    private final long loadStartTime;
    private final AdPlacementEntry entry;

    DelayedRunnable(AdController controller, ReadyAdAdapter adapter, long loadStartTime, AdPlacementEntry entry) {
        super(controller, adapter);
        this.loadStartTime = loadStartTime;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (adapter == controller.loadedAdapter) {
            controller.trackUrls(urls(entry, "timeout_urls"), controller.buildDelayMap(loadStartTime));
        }
        super.run();
    }

    static List<String> urls(AdPlacementEntry entry, String key) {
        List<String> urls = new ArrayList<>();
        JSONArray array = entry.data.optJSONArray(key);
        for (int index = 0; array != null && index < array.length(); index++) {
            urls.add(array.optString(index));
        }
        return urls;
    }
}
