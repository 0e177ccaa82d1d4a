/*
 * Forwards the preloader's result to the rewarded adapter along with the cache flag fixed at
 * creation, so the adapter alone decides whether a failed fetch fails the load.
 */
package ads.render.adapters;

import ads.render.assets.AssetPreloadListener;
import ads.render.assets.AssetPreloader;

// Publishes a rewarded video once its video and images are preloaded.
public class AdDownloadCallback implements AssetPreloadListener {
    private final RewardedVideoAdapter adapter;
    private final boolean cacheEnabled;

    public AdDownloadCallback(RewardedVideoAdapter adapter, AssetPreloader preloader, boolean cacheEnabled) {
        this.adapter = adapter;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void onPreloaded(boolean success) {
        adapter.onAssetsFetched(success, cacheEnabled);
    }
}
