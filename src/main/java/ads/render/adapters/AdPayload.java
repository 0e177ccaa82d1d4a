/*
 * Builds a payload from server JSON using opt lookups only. A missing key becomes an empty string
 * or the default stated in the code, not an exception.
 */
package ads.render.adapters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

// The markup of a web-view ad with its extras and the fields the ad activity receives.
public class AdPayload {
    public String markup;
    public Map<String, String> extras = new HashMap<>();
    public String activationCommand;
    public String requestId;
    public int viewabilityInitialDelay;
    public int viewabilityInterval;
    public int skipAfterSeconds;
    public String ct;

    public static AdPayload fromJson(JSONObject json) {
        AdPayload payload = new AdPayload();
        // A missing markup key gives "" rather than null.
        payload.markup = json.optString("markup");
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            // Each extra is stored through optString, so numbers, booleans and nested objects are
            // kept as their text form.
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                payload.extras.put(key, extras.optString(key));
            }
        }
        payload.activationCommand = json.optString("activation_command");
        payload.requestId = json.optString("request_id");
        // Missing viewability timings default to an initial delay of 0 and an interval of 1000.
        payload.viewabilityInitialDelay = json.optInt("viewability_check_initial_delay", 0);
        payload.viewabilityInterval = json.optInt("viewability_check_interval", 1000);
        // A missing skip delay defaults to 0.
        payload.skipAfterSeconds = json.optInt("skip_after_seconds", 0);
        payload.ct = json.optString("ct");
        return payload;
    }
}
