/*
 * Decides readiness synchronously from the "title" of the entry's data. The ready callback is
 * posted to the main thread, so the controller hears the result only after load has returned.
 */
package ads.render.adapters;

import android.content.Context;

import ads.AdCallbackFactory;
import ads.render.env.AdEnvironment;
import ads.render.protocol.AdType;

import java.util.Map;

import org.json.JSONObject;

// A native ad with no view of its own: ready when its entry's data has a title.
public class ReadyAdAdapter implements AdAdapter {
    private final AdType type;
    private boolean ready;

    public ReadyAdAdapter(AdType type) {
        this.type = type;
    }

    public void load(Context context, Runnable readyCallback, AdEnvironment environment,
                     Map<String, Object> params, AdCallbackFactory callbackFactory) {
        // A missing or empty title means not ready; ReadyRunnable then destroys this adapter and
        // moves to the next entry.
        ready = !((JSONObject) params.get("data")).optString("title").isEmpty();
        // Posting rather than running keeps the result from arriving before load returns.
        callbackFactory.post(readyCallback);
    }

    public boolean isAdReady() {
        return ready;
    }

    @Override
    public AdType getPlacementType() {
        return type;
    }

    @Override
    public void onDestroy() {
        // After destroy, isAdReady gives false.
        ready = false;
    }
}
