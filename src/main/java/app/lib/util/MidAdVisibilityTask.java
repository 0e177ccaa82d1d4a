/*
 * Shows or hides the middle ad; run on the UI thread. The game passes false for the two other
 * flags, which change nothing here.
 */
package app.lib.util;

import android.view.View;

public class MidAdVisibilityTask implements Runnable {
    private final AdManager adManager;
    private final boolean show;

    public MidAdVisibilityTask(AdManager adManager, boolean show, boolean flag2, boolean flag3) {
        this.adManager = adManager;
        this.show = show;
    }

    public void run() {
        adManager.midAdView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
