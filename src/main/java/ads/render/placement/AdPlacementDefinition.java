/*
 * Reads a placement's settings from the server's definition JSON, giving each missing number a
 * default, such as a 10000 ms timeout, 50 percent minimum viewability and a 1000 ms viewability
 * interval.
 */
package ads.render.placement;

import ads.render.protocol.AdType;

import org.json.JSONObject;

// How the entries of a placement are loaded and shown, from the ad server's "definition".
public class AdPlacementDefinition {
    public final AdType adType;
    public final long requestTime;
    public final long timeoutMs;
    public final int configValue;
    public final int minViewabilityPercentage;
    public final int viewabilityDelay;
    public final int viewabilityInterval;
    public final int refreshSeconds;

    public AdPlacementDefinition(JSONObject json, long requestTime) {
        // A missing or unknown "adType" makes valueOf throw IllegalArgumentException, and
        // AdLoadRunnable then reports the whole load as failed.
        adType = AdType.valueOf(json.optString("adType"));
        this.requestTime = requestTime;
        timeoutMs = json.optLong("timeoutMs", 10000);
        configValue = json.optInt("configValue", 0);
        minViewabilityPercentage = json.optInt("minViewabilityPercentage", 50);
        viewabilityDelay = json.optInt("viewabilityDelay", 0);
        viewabilityInterval = json.optInt("viewabilityInterval", 1000);
        refreshSeconds = json.optInt("refreshSeconds", 0);
    }
}
