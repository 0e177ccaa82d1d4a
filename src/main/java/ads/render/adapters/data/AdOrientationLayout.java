/*
 * Builds the colour pair of one orientation from a JSON object; fromJson turns a null object into
 * an empty one, so both colours fall back to white background and black text.
 */
package ads.render.adapters.data;

import java.io.Serializable;

import org.json.JSONObject;

// Colours of a native ad in one screen orientation.
public class AdOrientationLayout implements Serializable {
    public final String backgroundColor;
    public final String textColor;

    AdOrientationLayout(JSONObject json) {
        backgroundColor = json.optString("background_color", "#ffffff");
        textColor = json.optString("text_color", "#000000");
    }

    public static AdOrientationLayout fromJson(JSONObject json) {
        return new AdOrientationLayout(json != null ? json : new JSONObject());
    }
}
