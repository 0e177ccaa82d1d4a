/*
 * Hears the rewarded video: tells the game when one is loaded and when it rewards, loads the next
 * one after it closes and tries the alternative unit id when a load fails.
 */
package app.lib.util;

import c.f.b.b.k.a.z5;

import com.evvolia.ludo.Ludo;

public class RewardAdListener implements z5.Listener {
    private final AdManager adManager;
    private boolean triedAlt;

    public RewardAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onLoaded() {
        adManager.rewardedLoaded = true;
        triedAlt = false;
        Ludo.doneRecvRewardAD(true);
    }

    public void onFailedToLoad() {
        adManager.rewardedLoaded = false;
        if (!triedAlt) {
            triedAlt = true;
            adManager.loadRewardAd(adManager.rewardedUnitIdAlt);
        } else {
            triedAlt = false;
            Ludo.doneRecvRewardAD(false);
        }
    }

    public void onRewarded() {
        Ludo.doneRecvRewardADReward();
    }

    public void onClosed() {
        adManager.rewardedLoaded = false;
        adManager.loadRewardAd(adManager.rewardedUnitId);
    }
}
