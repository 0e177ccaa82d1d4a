/*
 * Gathers all that one load sends to the ad server and serializes it in toJson; AdLoadRunnable
 * posts that JSON, and AdLoadCache builds its throttle key from placementId, adTypeHelper and
 * adSize. The context and layout spec are not kept.
 */
package ads.render.loader;

import android.content.Context;

import ads.render.common.util.BannerSize;
import ads.render.config.RequestInfo;
import ads.render.protocol.AdLayoutSpec;
import ads.render.protocol.AdRequest;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdTypeHelper;
import ads.render.session.AdSessionTracker;

import org.json.JSONException;
import org.json.JSONObject;

// One load request for the ad server.
public class AdLoadRequest {
    public final RequestInfo requestInfo;
    public final String placementId;
    public final BannerSize bannerSize;
    public final AdTypeHelper adTypeHelper;
    public final String configSummary;
    public final String adapterList;
    public final int adSize;
    public final boolean hasNetwork;
    public final boolean isDebug;
    public final AdRequest adRequest;
    public final String traceData;

    public AdLoadRequest(Context context, RequestInfo requestInfo, String placementId,
                         BannerSize bannerSize, AdRequestConfig requestConfig, AdLayoutSpec layoutSpec,
                         String configSummary, String adapterList, int adSize, boolean hasNetwork,
                         boolean isDebug, AdRequest adRequest, String traceData) {
        this.requestInfo = requestInfo;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        // AdTypeHelper.of maps by constant name, so the config's ad type must have a same-named
        // AdTypeHelper constant; all six do.
        this.adTypeHelper = AdTypeHelper.of(requestConfig);
        this.configSummary = configSummary;
        this.adapterList = adapterList;
        this.adSize = adSize;
        this.hasNetwork = hasNetwork;
        this.isDebug = isDebug;
        this.adRequest = adRequest;
        this.traceData = traceData;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("placement_id", placementId);
        // A null adRequest makes toJson throw NullPointerException here.
        json.put("unique_id", adRequest.uniqueId);
        json.put("ad_type", adTypeHelper.name());
        json.put("adapters", adapterList);
        json.put("ad_size", adSize);
        // Width and height are sent only when a banner size is given; otherwise both keys are left
        // out.
        if (bannerSize != null) {
            json.put("width", bannerSize.width);
            json.put("height", bannerSize.height);
        }
        json.put("debug", isDebug);
        json.put("stack_trace", traceData);
        json.put("config", configSummary);
        json.put("app", requestInfo.packageName);
        json.put("has_network", hasNetwork);
        // Read at serialization time; before AdSessionTracker.start it is null, and JSONObject.put
        // with null removes the key, so the request has no session_id.
        json.put("session_id", AdSessionTracker.sessionId);
        return json;
    }
}
