/*
 * Reads the URL from the "video" object of the entry's data and preloads it as one video. The URL
 * is kept here so the listener can build markup from it once the preload ends.
 */
package ads.render.adapters;

import android.content.Context;

import ads.AdMediaType;
import ads.render.assets.AssetPreloader;
import ads.render.env.AdEnvironment;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONObject;

// Loads the older native video interstitial: fetches the video named by the data's "video" object.
public class InterstitialVideoController {
    /**
     * Read by InterstitialVideoListener after the preload reports.
     */
    String videoUrl;

    public void load(Context context, InterstitialVideoListener listener, Map<String, Object> params,
                     AdEnvironment environment, EnumSet<AdMediaType> mediaTypes) {
        JSONObject video = ((JSONObject) params.get("data")).optJSONObject("video");
        // Without a video object the URL is "" and is still handed to the preloader; the listener
        // then fails the load.
        videoUrl = video != null ? video.optString("url") : "";
        AssetPreloader preloader = new AssetPreloader(context);
        preloader.addVideo(videoUrl);
        preloader.start(listener);
    }
}
