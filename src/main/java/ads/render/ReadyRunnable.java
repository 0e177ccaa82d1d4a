package ads.render;

import ads.render.adapters.ReadyAdAdapter;
import ads.render.placement.AdPlacementEntry;

// Result of a ready adapter's load: cancels the timeout, then publishes the adapter with its delay
// reported to the entry's ready trackers, or moves to the next entry. Acts only for the current attempt.
class ReadyRunnable implements Runnable {
    private final AdController controller;
    private final DelayedRunnable delayed;
    private final AdPlacementEntry entry;
    private final long loadStartTime;

    ReadyRunnable(AdController controller, DelayedRunnable delayed, AdPlacementEntry entry, long loadStartTime) {
        this.controller = controller;
        this.delayed = delayed;
        this.entry = entry;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void run() {
        ReadyAdAdapter adapter = (ReadyAdAdapter) delayed.adapter;
        if (adapter != controller.loadedAdapter) {
            return;
        }
        controller.handler.removeCallbacks(delayed);
        if (adapter.isAdReady()) {
            controller.trackUrls(DelayedRunnable.urls(entry, "ready_urls"), controller.buildDelayMap(loadStartTime));
            controller.pendingAdapter = adapter;
            controller.adListener.onAdapterLoaded(adapter);
        } else {
            controller.destroyAdapter(adapter);
            controller.loadNextPlacementOnMain();
        }
    }
}
