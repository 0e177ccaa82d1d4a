package ads.render;

import ads.render.adapters.AdAdapter;

// Load timeout: while the adapter is still the current attempt, it stops being current (so its late
// results are dropped), is destroyed, and the waterfall moves to the next entry.
class TimeoutRunnable implements Runnable {
    final AdController controller;
    final AdAdapter adapter;

    TimeoutRunnable(AdController controller, AdAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter == controller.loadedAdapter) {
            controller.loadedAdapter = null;
            controller.destroyAdapter(adapter);
            controller.loadNextPlacementOnMain();
        }
    }
}
