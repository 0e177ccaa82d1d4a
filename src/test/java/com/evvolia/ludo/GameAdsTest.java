/*
 * Builds Ludo and sends ad messages straight into its handler. It checks the banner and middle
 * views attached to the content frame, the full-screen and reward placements that open
 * AudienceNetworkActivity once the local AdServer has answered, and the rewarded-video results
 * sent to the game through Cocos2dxActivity.calls. Destroy must detach the views and stop reward
 * calls.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import adserver.AdServer;
import ads.AdConfig;
import app.lib.util.AdManager;

import c.f.b.b.a.d_2;
import c.f.b.b.a.f_2;

import com.facebook.ads.AudienceNetworkActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's ads, driven by Ludo's messages. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    @Test
    public void bannerShowsAndHidesAtTheTop() {
        Ludo ludo = Robolectric.buildActivity(Ludo.class).setup().get();
        assertShowsAndHides(ludo, ludo.myAdmob.bannerView, d_2.d, Ludo.MSG_SHOWBANDAD, Ludo.MSG_HIDEBANDAD);
    }

    @Test
    public void middleAdShowsAndHides() {
        Ludo ludo = Robolectric.buildActivity(Ludo.class).setup().get();
        assertShowsAndHides(ludo, ludo.myAdmob.midAdView, d_2.h, Ludo.MSG_SHOWMIDAD, Ludo.MSG_HIDEMIDAD);
    }

    @Test
    public void fullScreenAdOpensOnlyOnceLoaded() throws Exception {
        // The server URL must be set before the activity is built so its loads go to this server;
        // the finally block resets it so later tests do not reach a stopped server.
        AdServer server = AdServer.start();
        AdConfig.serverUrl = server.url();
        try {
            Ludo ludo = Robolectric.buildActivity(Ludo.class).setup().get();
            assertOpensOnceLoaded(ludo, Ludo.MSG_FULLAD);
            // Sent right after the full ad opens, the reward message starts nothing yet; the next
            // poll shows it opening once its own load has finished.
            send(ludo, Ludo.MSG_REWARD);
            assertNull(shadowOf(ludo).getNextStartedActivity());
            assertOpensOnceLoaded(ludo, Ludo.MSG_REWARD);
        } finally {
            server.stop();
            AdConfig.serverUrl = null;
        }
    }

    @Test
    public void rewardedVideoLoadsRewardsAndReloads() {
        Cocos2dxActivity.calls.clear();
        Ludo ludo = Robolectric.buildActivity(Ludo.class).setup().get();
        send(ludo, Ludo.MSG_VIDEOAD);
        // One MSG_VIDEOAD gives a load, a reward and then another successful load, so the ad
        // reloads after rewarding.
        assertEquals(Arrays.asList("doneRecvRewardAD(true)", "doneRecvRewardADReward()", "doneRecvRewardAD(true)"),
                rewardCalls());

        Cocos2dxActivity.calls.clear();
        // After clearing, two empty-id loads (the second after rewardedUnitIdAlt is emptied) and
        // one MSG_VIDEOAD give one success and one failure, and no reward call.
        ludo.myAdmob.loadRewardAd("");
        ludo.myAdmob.rewardedUnitIdAlt = "";
        ludo.myAdmob.loadRewardAd("");
        send(ludo, Ludo.MSG_VIDEOAD);
        assertEquals(Arrays.asList("doneRecvRewardAD(true)", "doneRecvRewardAD(false)"), rewardCalls());
    }

    @Test
    public void destroyRemovesTheAds() {
        ActivityController<Ludo> controller = Robolectric.buildActivity(Ludo.class).setup();
        AdManager admob = controller.get().myAdmob;
        controller.destroy();
        // Destroy takes both views out of the layout, and no reward call reaches the game after
        // it.
        assertNull(admob.bannerView.getParent());
        assertNull(admob.midAdView.getParent());
        Cocos2dxActivity.calls.clear();
        admob.rewardedAd.b();
        assertTrue(rewardCalls().isEmpty());
    }

    /**
     * Asserts the view's size, its parent (the content frame), top-center gravity, and that it
     * stays GONE until the show message arrives and after the hide message.
     */
    private static void assertShowsAndHides(Ludo ludo, f_2 ad, d_2 size, int show, int hide) {
        assertSame(size, ad.size);
        assertSame(ludo.findViewById(android.R.id.content), ad.getParent());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        assertEquals(View.GONE, ad.getVisibility());
        send(ludo, show);
        assertEquals(View.VISIBLE, ad.getVisibility());
        send(ludo, hide);
        assertEquals(View.GONE, ad.getVisibility());
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s). Idling delivers load results posted from
     * the server's thread, and the message is sent again each time because it opens an activity
     * only once loaded.
     */
    private static void assertOpensOnceLoaded(Ludo ludo, int what) throws Exception {
        Intent shown = null;
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            send(ludo, what);
            shown = shadowOf(ludo).getNextStartedActivity();
        }
        assertEquals(AudienceNetworkActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.hasExtra("markup"));
    }

    private static void send(Ludo ludo, int what) {
        // Calls handleMessage directly, so the message runs at once without a looper.
        ludo.mHandler.handleMessage(Message.obtain(ludo.mHandler, what));
    }

    private static List<String> rewardCalls() {
        return Cocos2dxActivity.calls.stream().filter(c -> c.startsWith("doneRecvReward")).collect(Collectors.toList());
    }
}
