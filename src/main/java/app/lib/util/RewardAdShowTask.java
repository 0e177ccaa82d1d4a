/*
 * Shows the rewarded video when one is loaded; run on the UI thread.
 */
package app.lib.util;

public class RewardAdShowTask implements Runnable {
    private final AdManager adManager;

    public RewardAdShowTask(AdManager adManager) {
        this.adManager = adManager;
    }

    public void run() {
        if (adManager.rewardedLoaded) {
            adManager.rewardedAd.b();
        }
    }
}
