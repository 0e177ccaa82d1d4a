package ads.render.assets;

// Told on the main thread whether every asset of an AssetPreloader was fetched.
public interface AssetPreloadListener {
    void onPreloaded(boolean success);
}
