/*
 * Takes the markup from the entry's "data" object and reports the load synchronously, before load
 * returns. show then hands the UTF-8 bytes of that markup to a separate full-screen activity.
 */
package ads.render.adapters;

import android.content.Context;
import android.content.Intent;

import ads.AdMediaType;
import ads.render.AdCallbackAdapter;
import ads.render.common.util.AdUtil;
import ads.render.env.AdEnvironment;
import ads.render.protocol.AdType;
import ads.render.view.AdViewType;

import com.facebook.ads.AudienceNetworkActivity;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONObject;

// A full-screen ad made of the markup in its entry's data, shown in the ad activity.
public class FullscreenAdapter implements AdAdapter {
    private Context context;
    private String markup;

    public void load(Context context, AdCallbackAdapter callback, Map<String, Object> params,
                     AdEnvironment environment, EnumSet<AdMediaType> mediaTypes) {
        this.context = context;
        // params must map "data" to a JSONObject; a missing markup key gives "" and so fails the
        // load.
        markup = ((JSONObject) params.get("data")).optString("markup");
        if (markup.isEmpty()) {
            // Called inside load, and AdCallbackAdapter acts only when this is the controller's
            // current adapter, so it must already be set as that before load is called.
            callback.onAdFailed(this);
        } else {
            callback.onAdLoaded(this);
        }
    }

    /**
     * load must run first: it sets the context and the markup used here.
     */
    public void show() {
        Intent intent = new Intent(context, AudienceNetworkActivity.class);
        intent.putExtra("viewType", AdViewType.INTERSTITIAL_WEB_VIEW);
        intent.putExtra("markup", AdUtil.toUtf8Bytes(markup));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public AdType getPlacementType() {
        return AdType.FULLSCREEN;
    }

    /**
     * Holds nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
