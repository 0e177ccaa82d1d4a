/*
 * Shows or hides the banner; run on the UI thread.
 */
package app.lib.util;

import android.view.View;

public class BannerVisibilityTask implements Runnable {
    private final AdManager adManager;
    private final boolean show;

    public BannerVisibilityTask(AdManager adManager, boolean show) {
        this.adManager = adManager;
        this.show = show;
    }

    public void run() {
        adManager.bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
