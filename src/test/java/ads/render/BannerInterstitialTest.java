package ads.render;

import static ads.render.protocol.AdErrorType.*;
import static ads.render.view.AdViewType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import adserver.AdServer;
import ads.AdConfig;
import ads.AdMediaType;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.AdResultListener;
import ads.render.adapters.BannerAdapter;
import ads.render.adapters.NativeInterstitialAd;
import ads.render.protocol.AdError;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdType;

import com.facebook.ads.AudienceNetworkActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerInterstitialTest implements AdResultListener {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private AdServer server;

    @Before
    public void startServer() {
        server = AdServer.start();
        AdConfig.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public void onAdError(AdError error) { events.add(error.type); }
    public void onAdapterLoaded(AdAdapter adapter) { events.add(adapter); }
    public void onAdLoaded(View view) { events.add(view); }
    public void onAdShown() { events.add("shown"); }

    private AdController load(String placementId, boolean noReceivers, EnumSet<AdMediaType> media) throws Exception {
        events.clear();
        AdType type = placementId.equals("h5_banner") ? AdType.BANNER : AdType.INTERSTITIAL;
        AdController controller = new AdController(app, placementId, new AdRequestConfig(type), type, null, null, 0,
            noReceivers, media);
        controller.setAdListener(this);
        controller.loadAd(null);
        await(1);
        return controller;
    }

    private Object await(int count) throws Exception {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        return events.get(count - 1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(AdController controller, int orientation) {
        controller.startAd();
        Activity activity = Robolectric.buildActivity(AudienceNetworkActivity.class,
            shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(orientation, activity.getRequestedOrientation());
        return shadowOf((WebView) shadowOf(activity).getContentView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void bannerSkipsEmptyMarkupAndDeliversItsView() throws Exception {
        AdController controller = load("h5_banner", false, null);
        BannerAdapter first = (BannerAdapter) events.get(0);
        assertEquals(server.url(), shadowOf(first.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>Ludo</p>", shadowOf(first.webView).getLastLoadDataWithBaseURL().data);
        controller.startAd();
        assertSame(first.webView, events.get(1));
        controller.loadAd(null);
        assertNotSame(first.webView, await(3));
        assertNull(first.webView);
    }

    @Test
    public void interstitialFormsLoadAndStart() throws Exception {
        AdController controller = load("h5_full", true, null);
        assertEquals(NativeInterstitialAd.Orientation.HORIZONTAL, ((NativeInterstitialAd) events.get(0)).orientation);
        controller.startAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, intent.getIntExtra("predefinedOrientationKey", 0));
        load("h5_native", true, EnumSet.noneOf(AdMediaType.class));
        assertEquals(INTERSTITIAL_NATIVE_VIDEO, ((NativeInterstitialAd) events.get(0)).viewType);
        controller = load("h5_native", true, EnumSet.of(AdMediaType.VIDEO));
        assertEquals(INTERSTITIAL_NATIVE_IMAGE, ((NativeInterstitialAd) events.get(0)).viewType);
        controller.startAd();
        assertNotNull(shadowOf(app).getNextStartedActivity().getSerializableExtra("ad_data_bundle"));
        load("h5_video", true, null);
        assertEquals(INTERSTITIAL_OLD_NATIVE_VIDEO, ((NativeInterstitialAd) events.get(0)).viewType);
        load("h5_timeout", true, null);
        assertEquals(Arrays.asList(NO_FILL), events);
    }

    @Test
    public void startNeedsALoadedAdOnce() throws Exception {
        load("h5_none", true, null).startAd();
        assertEquals(INTERNAL_ERROR, events.get(1));
        AdController controller = load("h5_full", true, null);
        controller.startAd();
        controller.startAd();
        controller.destroy(true);
        controller.startAd();
        assertEquals(Arrays.asList(events.get(0), AD_ALREADY_STARTED, INTERNAL_ERROR), events);
    }

    @Test
    public void interstitialRefreshFollowsTheScreen() throws Exception {
        AdController controller = load("h5_full", false, null);
        assertTrue(controller.isRefreshScheduled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(controller.isRefreshScheduled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(controller.isRefreshScheduled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotSame(events.get(0), await(2));
        assertFalse(load("h5_full", true, null).isRefreshScheduled);
    }

    @Test
    public void destroyAndTrackUrls() throws Exception {
        AdController controller = load("h5_banner", false, null);
        BannerAdapter adapter = (BannerAdapter) controller.pendingAdapter;
        controller.release();
        assertFalse(controller.isReceiverRegistered);
        assertNotNull(adapter.webView);
        controller.destroy(true);
        assertNull(adapter.webView);
        assertNull(controller.adView);
        List<String> hits = Collections.synchronizedList(new ArrayList<String>());
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        tracker.start();
        String url = "http://127.0.0.1:" + tracker.getAddress().getPort();
        controller.trackUrls(null, null);
        controller.trackUrls(Arrays.asList(url + "/a", url + "/b"), Collections.singletonMap("delay", "5"));
        for (int i = 0; i < 500 && hits.size() < 2; i++) {
            Thread.sleep(10);
        }
        tracker.stop(0);
        Collections.sort(hits);
        assertEquals(Arrays.asList("/a?delay=5", "/b?delay=5"), hits);
    }

    @Test
    public void adActivityShowsTheAd() throws Exception {
        assertEquals("<p>Ludo</p>", shown(load("h5_full", true, null), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        assertEquals("shown", await(2));
        assertTrue(shown(load("h5_native", true, EnumSet.of(AdMediaType.VIDEO)), -1).contains("<img src=\"file:"));
    }
}
