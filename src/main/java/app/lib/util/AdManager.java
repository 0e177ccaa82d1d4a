/*
 * The game's ads: banner and middle ad views, the full-screen ad through the project's ad
 * renderer, and the rewarded video.
 */
package app.lib.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdMediaType;
import ads.render.AdController;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.AdResultListener;
import ads.render.protocol.AdError;
import ads.render.protocol.AdPlacementStyle;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdType;

import c.f.b.b.a.d_2;
import c.f.b.b.a.f_2;
import c.f.b.b.k.a.z5;

import java.util.EnumSet;

/**
 * The tasks and the reward listener read and write the public fields directly, so these fields are
 * the state shared with the UI-thread tasks.
 */
public class AdManager {
    public interface Callback {
    }

    public Activity activity;
    public Callback callback;
    public f_2 bannerView;
    public f_2 midAdView;
    public c.d.a.e_2 extraAdView;
    /**
     * Must be set before loadRewardAd or RewardAdShowTask runs, because both call it without a
     * null check.
     */
    public z5 rewardedAd;
    public String rewardedUnitId;
    public String rewardedUnitIdAlt;
    public boolean rewardedLoaded;
    private String fullAdId;
    private String fullAdIdAlt;
    /**
     * Always the newest controller; each load replaces it, and callbacks from older controllers
     * are ignored by comparing against it.
     */
    private AdController fullAd;
    private boolean fullAdLoaded;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void setBannerAd(d_2 size, int gravity, String unitId, String unitIdAlt, int layoutHeight,
                            int layoutScreenHeight) {
        bannerView = addAdView(size, gravity);
    }

    public void setMidAd(d_2 size, int gravity, String unitId, String unitIdAlt) {
        midAdView = addAdView(size, gravity);
    }

    /**
     * Adds the view over the activity's content at the given gravity and starts it GONE, so
     * nothing shows until BannerVisibilityTask or MidAdVisibilityTask makes it visible.
     */
    private f_2 addAdView(d_2 size, int gravity) {
        f_2 view = new f_2(activity, size);
        view.setVisibility(View.GONE);
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setFullAd(String unitId, String unitIdAlt) {
        fullAdId = unitId;
        fullAdIdAlt = unitIdAlt;
        loadFullAd(false);
    }

    /**
     * Builds a new controller per load; alt picks the backup unit id. If the primary id fails, the
     * error triggers loadFullAd(true); if that fails too, alt is true and loading stops until the
     * next showFullAd or setFullAd.
     */
    private void loadFullAd(final boolean alt) {
        fullAdLoaded = false;
        final AdController controller = new AdController(activity, alt ? fullAdIdAlt : fullAdId,
                new AdRequestConfig(AdType.INTERSTITIAL), AdType.INTERSTITIAL, AdPlacementStyle.INTERSTITIAL,
                null, 0, true, EnumSet.noneOf(AdMediaType.class));
        fullAd = controller;
        controller.setAdListener(new AdResultListener() {
            public void onAdapterLoaded(AdAdapter adapter) {
                if (controller == fullAd) {
                    fullAdLoaded = true;
                }
            }

            public void onAdError(AdError error) {
                // Only an error from the current primary controller that has not loaded retries,
                // so an alt failure cannot loop.
                if (controller == fullAd && !fullAdLoaded && !alt) {
                    loadFullAd(true);
                }
            }

            public void onAdLoaded(View view) {
            }

            public void onAdShown() {
            }
        });
        controller.loadAd(null);
    }

    /**
     * A no-op until an ad has loaded. After showing, the next ad starts loading at once; that
     * resets fullAdLoaded, so a second call before the new load finishes does nothing.
     */
    public void showFullAd() {
        if (fullAdLoaded) {
            fullAd.startAd();
            loadFullAd(false);
        }
    }

    public void loadRewardAd(String unitId) {
        rewardedAd.a(unitId);
    }
}
