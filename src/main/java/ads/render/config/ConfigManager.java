/*
 * Holds one settings object per application context: load reads the stored JSON string from
 * private preferences, and update merges new keys into it and stores the result. Readers take the
 * volatile settings field directly, so each sees the old object or the merged one.
 */
package ads.render.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// The renderer's settings, kept as one JSON object in the app's preferences.
public class ConfigManager {
    private static ConfigManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    public volatile JSONObject settings = new JSONObject();

    private ConfigManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ads.render.config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, whose settings stay empty until
        // load is called.
        if (instance == null || instance.context != appContext) {
            instance = new ConfigManager(appContext);
        }
        return instance;
    }

    public synchronized void load() {
        try {
            // Unparseable stored text resets settings to empty instead of throwing.
            settings = new JSONObject(preferences.getString("settings", "{}"));
        } catch (JSONException e) {
            settings = new JSONObject();
        }
    }

    // Merges settings from an ad-server answer and stores them.
    public synchronized void update(JSONObject values) throws JSONException {
        // Copying through a string leaves the object readers hold unchanged; keys in values
        // overwrite, all others remain.
        JSONObject merged = new JSONObject(settings.toString());
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            merged.put(key, values.get(key));
        }
        settings = merged;
        preferences.edit().putString("settings", merged.toString()).apply();
    }
}
