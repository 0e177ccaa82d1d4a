/*
 * Covers banner and interstitial loading, starting, refreshing, destruction, URL tracking and the
 * ad activity against the local server. The load helper requests BANNER for h5_banner and
 * INTERSTITIAL for every other id, then waits for the first event. await(count) waits for the
 * count-th event and returns it. shown starts the ad, builds the activity that startAd launched,
 * checks its orientation and returns the markup its web view loaded.
 */
package ads.render;

import static ads.render.protocol.AdErrorType.*;
import static ads.render.view.AdViewType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;

import ads.AdMediaType;
import ads.render.adapters.BannerAdapter;
import ads.render.adapters.NativeInterstitialAd;
import ads.render.protocol.AdType;

import com.facebook.ads.AudienceNetworkActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerInterstitialTest extends AdTestBase {
    private AdController load(String placementId, boolean noReceivers, EnumSet<AdMediaType> media) throws Exception {
        events.clear();
        AdType type = placementId.equals("h5_banner") ? AdType.BANNER : AdType.INTERSTITIAL;
        AdController controller = controller(placementId, type, type, noReceivers, media);
        controller.loadAd(null);
        await(1);
        return controller;
    }

    private Object await(int count) throws Exception {
        await(() -> events.size() >= count);
        // Returns the event at index count minus 1; for example, await(3) returns the third event.
        return events.get(count - 1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(AdController controller, int orientation) {
        controller.startAd();
        // The activity is built from the intent that startAd sent, so that intent's extras decide
        // what it shows.
        Activity activity = Robolectric.buildActivity(AudienceNetworkActivity.class,
            shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(orientation, activity.getRequestedOrientation());
        return shadowOf((WebView) shadowOf(activity).getContentView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void bannerSkipsEmptyMarkupAndDeliversItsView() throws Exception {
        AdController controller = load("h5_banner", false, null);
        BannerAdapter first = (BannerAdapter) events.get(0);
        // The first event is the adapter; its web view was given the first non-empty markup, with
        // the server URL as its base.
        assertEquals(server.url(), shadowOf(first.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>Ludo</p>", shadowOf(first.webView).getLastLoadDataWithBaseURL().data);
        // Starting the banner delivers the adapter's web view as the second event; reloading
        // produces a different view and clears the old adapter's webView.
        controller.startAd();
        assertSame(first.webView, events.get(1));
        controller.loadAd(null);
        assertNotSame(first.webView, await(3));
        assertNull(first.webView);
    }

    @Test
    public void interstitialFormFollowsDataAndMediaTypes() throws Exception {
        load("h5_native", true, EnumSet.noneOf(AdMediaType.class));
        assertEquals(INTERSTITIAL_NATIVE_VIDEO, ((NativeInterstitialAd) events.get(0)).viewType);
        // With VIDEO, the video and the carousel whose video cannot be fetched fail.
        load("h5_native", true, EnumSet.of(AdMediaType.VIDEO));
        assertEquals(INTERSTITIAL_NATIVE_IMAGE, ((NativeInterstitialAd) events.get(0)).viewType);
        load("h5_video", true, null);
        assertEquals(INTERSTITIAL_OLD_NATIVE_VIDEO, ((NativeInterstitialAd) events.get(0)).viewType);
        // A timed-out load ends in NO_FILL as the only event.
        load("h5_timeout", true, null);
        assertEquals(Arrays.asList(NO_FILL), events);
    }

    @Test
    public void startNeedsALoadedAdOnce() throws Exception {
        // Starting before any ad has loaded gives INTERNAL_ERROR.
        load("h5_none", true, null).startAd();
        assertEquals(INTERNAL_ERROR, events.get(1));
        AdController controller = load("h5_full", true, null);
        controller.startAd();
        controller.startAd();
        controller.destroy(true);
        controller.startAd();
        // A second start gives AD_ALREADY_STARTED, and a start after destroy gives INTERNAL_ERROR.
        assertEquals(Arrays.asList(events.get(0), AD_ALREADY_STARTED, INTERNAL_ERROR), events);
    }

    @Test
    public void interstitialRefreshFollowsTheScreen() throws Exception {
        AdController controller = load("h5_full", false, null);
        // Without noReceivers, a loaded interstitial schedules a refresh. Screen off cancels it
        // and screen on restores it; 30 s of looper time then delivers a new adapter.
        assertTrue(controller.isRefreshScheduled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(controller.isRefreshScheduled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(controller.isRefreshScheduled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotSame(events.get(0), await(2));
        // With noReceivers set, no refresh is scheduled.
        assertFalse(load("h5_full", true, null).isRefreshScheduled);
    }

    @Test
    public void destroyAndTrackUrls() throws Exception {
        AdController controller = load("h5_banner", false, null);
        BannerAdapter adapter = (BannerAdapter) controller.pendingAdapter;
        // release unregisters the receiver but keeps the web view; only destroy(true) clears the
        // web view and the ad view.
        controller.release();
        assertFalse(controller.isReceiverRegistered);
        assertNotNull(adapter.webView);
        controller.destroy(true);
        assertNull(adapter.webView);
        assertNull(controller.adView);
        String url = server.url() + "/track";
        // Null lists are accepted. Each URL gets the map appended as a query, and the hits are
        // sorted because the requests may arrive in either order.
        controller.trackUrls(null, null);
        controller.trackUrls(Arrays.asList(url + "/a", url + "/b"), Collections.singletonMap("delay", "5"));
        await(() -> server.hits.size() == 2);
        Collections.sort(server.hits);
        assertEquals(Arrays.asList("/track/a?delay=5", "/track/b?delay=5"), server.hits);
    }

    @Test
    public void adActivityShowsTheAd() throws Exception {
        // The full ad shows in landscape and then reports "shown"; the native ad with VIDEO
        // allowed shows an image loaded from a local file.
        assertEquals("<p>Ludo</p>", shown(load("h5_full", true, null), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        assertEquals("shown", await(2));
        assertTrue(shown(load("h5_native", true, EnumSet.of(AdMediaType.VIDEO)), -1).contains("<img src=\"file:"));
    }
}
