package ads.render;

import ads.render.adapters.AdAdapter;

// Carries a full-screen adapter's load result back to its controller while it is the current attempt.
public class AdCallbackAdapter {
    private final AdController controller;

    AdCallbackAdapter(AdController controller) {
        this.controller = controller;
    }

    public void onAdLoaded(AdAdapter adapter) {
        if (adapter == controller.loadedAdapter) {
            controller.pendingAdapter = adapter;
            controller.adListener.onAdapterLoaded(adapter);
        }
    }

    public void onAdFailed(AdAdapter adapter) {
        if (adapter == controller.loadedAdapter) {
            controller.destroyAdapter(adapter);
            controller.loadNextPlacementOnMain();
        }
    }
}
