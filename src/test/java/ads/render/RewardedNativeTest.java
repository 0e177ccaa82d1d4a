package ads.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import adserver.AdServer;
import ads.AdConfig;
import ads.AdMediaType;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.AdResultListener;
import ads.render.adapters.RewardedVideoAdapter;
import ads.render.loader.AdLoadCache;
import ads.render.protocol.AdError;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdType;
import ads.render.view.AdViewType;

import com.facebook.ads.AudienceNetworkActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardedNativeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private AdServer server;

    @Before
    public void startServer() {
        AdLoadCache.lastLoadTimes.clear();
        server = AdServer.start();
        AdConfig.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AdController load(AdType type, String placementId, boolean useCache, String event) throws Exception {
        AdController controller = new AdController(app, placementId, new AdRequestConfig(type), type, null, null, 0,
            true, EnumSet.of(AdMediaType.VIDEO));
        controller.setAdListener(new AdResultListener() {
            public void onAdError(AdError error) {
                events.add(error.type.toString());
            }

            public void onAdapterLoaded(AdAdapter adapter) {
                events.add("loaded");
            }

            public void onAdLoaded(View view) {
                events.add("view");
            }

            public void onAdShown() {
                events.add("shown");
            }
        });
        controller.useCache = useCache;
        events.clear();
        controller.loadAd(null);
        // Without an event, until the first adapter is loading.
        await(() -> event == null ? controller.loadedAdapter != null : events.contains(event));
        return controller;
    }

    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    @Test
    public void rewardedVideoPreloadsOrFailsThenStartsTheAdActivity() throws Exception {
        // The entry without video or playable fails and the next, once preloaded, is published.
        AdController video = load(AdType.REWARDED_VIDEO, "h6_rewarded", false, "loaded");
        assertEquals("[loaded]", events.toString());
        video.startAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AdViewType.REWARDED_VIDEO, intent.getSerializableExtra("viewType"));
        assertEquals(((RewardedVideoAdapter) video.pendingAdapter).adDataBundle,
            intent.getSerializableExtra("rewardedVideoAdDataBundle"));
        assertEquals(6, intent.getIntExtra("predefinedOrientationKey", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Robolectric.buildActivity(AudienceNetworkActivity.class, intent).create();
        await(() -> events.contains("shown"));

        // A video that cannot be fetched fails only when the ad must play from the cache.
        load(AdType.REWARDED_VIDEO, "h6_rewarded_missing", false, "loaded");
        load(AdType.REWARDED_VIDEO, "h6_rewarded_missing", true, "NO_FILL");
        // A playable waits for its page to be fetched, unless the setting disables pre-caching.
        AdController playable = load(AdType.REWARDED_VIDEO, "h6_playable", false, null);
        assertFalse(((RewardedVideoAdapter) playable.loadedAdapter).adLoaded);
        assertEquals("[]", events.toString());
        load(AdType.REWARDED_VIDEO, "h6_playable_instant", false, "loaded");
    }

    @Test
    public void fullscreenSkipsEntryWithoutMarkupAndShowsTheOther() throws Exception {
        load(AdType.FULLSCREEN, "h6_fullscreen", false, "loaded").startAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("<p>Ludo</p>", new String(intent.getByteArrayExtra("markup"), "UTF-8"));
    }

    @Test
    public void nativeTimesOutOrPublishesReadyAdAndStartsOnlyWhenReady() throws Exception {
        // The timeout moves on first; the late ready result of the replaced adapter is dropped.
        load(AdType.NATIVE, "h6_native_timeout", false, "NO_FILL");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NO_FILL]", events.toString());

        AdController controller = load(AdType.NATIVE, "h6_native", false, "loaded");
        controller.startAd();
        assertEquals("[loaded, shown]", events.toString());
        controller.destroy(false);
        try {
            controller.startAd();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(controller.isStarted);
        }
    }
}
