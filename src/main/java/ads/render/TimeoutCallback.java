package ads.render;

import ads.render.adapters.BannerAdListener;

// Ties a banner adapter to its controller and the timeout posted for it.
class TimeoutCallback implements BannerAdListener {
    final AdController controller;
    final TimeoutRunnable timeoutRunnable;

    TimeoutCallback(AdController controller, TimeoutRunnable timeoutRunnable) {
        this.controller = controller;
        this.timeoutRunnable = timeoutRunnable;
    }
}
