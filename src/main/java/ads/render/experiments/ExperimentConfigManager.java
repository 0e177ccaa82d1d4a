/*
 * Wraps the settings object current at getInstance; since ConfigManager.update swaps in a new
 * object instead of editing it, an instance keeps reading the values it started with. Each getter
 * returns the caller's default when the key is missing.
 */
package ads.render.experiments;

import android.content.Context;

import ads.render.config.ConfigManager;

import org.json.JSONObject;

// Reads the renderer's settings; a missing key gives the caller's default.
public class ExperimentConfigManager {
    private final JSONObject settings;

    private ExperimentConfigManager(JSONObject settings) {
        this.settings = settings;
    }

    public static ExperimentConfigManager getInstance(Context context) {
        return new ExperimentConfigManager(ConfigManager.getInstance(context).settings);
    }

    public int getInt(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return settings.optBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return settings.optString(key, defaultValue);
    }
}
