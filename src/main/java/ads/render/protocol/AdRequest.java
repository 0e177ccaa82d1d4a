package ads.render.protocol;

import android.content.Context;

// The caller's part of a load request.
public class AdRequest {
    public final String uniqueId;

    public AdRequest(Context context, String uniqueId, String placementId, AdRequestConfig config) {
        this.uniqueId = uniqueId;
    }
}
