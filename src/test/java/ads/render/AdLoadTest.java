/*
 * Loads AdController against the per-test ad server and checks what single error each load
 * reports: the waterfall and type-mismatch paths, no network, throttling with replayed cached
 * errors, an unreachable server, settings merged from preferences and the server, and how the ad
 * type is derived. Errors are recorded as "TYPE:message" strings, so an empty message appears as a
 * trailing colon.
 */
package ads.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import ads.render.config.ConfigManager;
import ads.render.experiments.ExperimentConfigManager;
import ads.render.loader.AdLoadCache;
import ads.render.protocol.AdError;
import ads.render.protocol.AdPlacementStyle;
import ads.render.protocol.AdType;

import org.junit.Test;

public class AdLoadTest extends AdTestBase {
    @Override
    public void onAdError(AdError error) {
        events.add(error.type + ":" + error.message);
    }

    private AdController controller(String placementId, AdType requested, AdType type) {
        return controller(placementId, requested, type, false, null);
    }

    /**
     * Clears the events, loads, and waits for the first event; it then fails if more than one
     * event arrived by that time.
     */
    private String load(AdController controller) throws InterruptedException {
        events.clear();
        controller.loadAd(null);
        await(() -> !events.isEmpty());
        assertEquals(1, events.size());
        return String.valueOf(events.get(0));
    }

    @Test
    public void waterfallSkipsUnknownAdaptersAndStopsOnTypeMismatch() throws Exception {
        // The server drops "Unlisted"; "BannerAdapter" is unknown for INTERSTITIAL, so is skipped twice.
        AdController waterfall = controller("core_waterfall", AdType.BANNER, AdType.INTERSTITIAL);
        assertEquals("NO_FILL:", load(waterfall));
        assertEquals("BannerAdapter", waterfall.loadRequest.adapterList);
        // The placement list has advanced past both skipped entries, and a NO_FILL still schedules
        // a refresh.
        assertEquals(2, waterfall.placementList.index);
        assertTrue(waterfall.isRefreshScheduled);

        AdController mismatch = controller("core_mismatch", AdType.BANNER, AdType.INTERSTITIAL);
        // A type mismatch ends with INTERNAL_ERROR and, unlike NO_FILL, schedules no refresh.
        assertEquals("INTERNAL_ERROR:", load(mismatch));
        assertFalse(mismatch.isRefreshScheduled);
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the load fails before any request, so no load time is recorded.
        shadowOf(manager).setActiveNetworkInfo(null);
        AdController controller = controller("core_waterfall", AdType.INTERSTITIAL, AdType.INTERSTITIAL);
        assertEquals("NETWORK_ERROR:No network connection", load(controller));
        assertTrue(AdLoadCache.lastLoadTimes.isEmpty());
    }

    @Test
    public void throttledLoadReplaysCachedErrorOrReportsTooFrequently() throws Exception {
        AdController failing = controller("core_error", AdType.FULLSCREEN, AdType.FULLSCREEN);
        assertEquals("UNKNOWN_ERROR:No ads for this app", load(failing));
        // With the server stopped, the repeated load within the throttle window replays the cached
        // error instead of failing on the network.
        server.stop();
        assertEquals("UNKNOWN_ERROR:No ads for this app", load(failing));

        // Calling startServer again also clears both throttle caches.
        startServer();
        AdController empty = controller("core_settings", AdType.FULLSCREEN, AdType.FULLSCREEN);
        assertEquals("NO_FILL:", load(empty));
        // When no error is cached, a throttled repeat reports LOAD_TOO_FREQUENTLY with a null
        // message.
        assertEquals("LOAD_TOO_FREQUENTLY:null", load(empty));
        // Other types are not throttled by default.
        AdController interstitial = controller("core_waterfall", AdType.BANNER, AdType.INTERSTITIAL);
        assertEquals("NO_FILL:", load(interstitial));
        assertEquals("NO_FILL:", load(interstitial));
    }

    @Test
    public void unreachableServerReportsNetworkError() throws Exception {
        server.stop();
        AdController controller = controller("core_waterfall", AdType.INTERSTITIAL, AdType.INTERSTITIAL);
        assertTrue(load(controller).startsWith("NETWORK_ERROR:java.net.ConnectException"));
    }

    @Test
    public void settingsComeFromPreferencesAndServerAnswers() throws Exception {
        assertFalse(ExperimentConfigManager.getInstance(app).getBoolean("adnw_android_disable_playable_precache", false));
        app.getSharedPreferences("ads.render.config", 0).edit()
            .putString("settings", "{\"stack_trace_sample_rate\": 1}").commit();
        AdController controller = controller("core_settings", AdType.FULLSCREEN, AdType.FULLSCREEN);
        assertEquals(1, ExperimentConfigManager.getInstance(app).getInt("stack_trace_sample_rate", 0));
        assertEquals("NO_FILL:", load(controller));
        assertTrue(controller.loadRequest.traceData.contains("AdLoadTest"));

        // After the server's config is loaded, its flags sit alongside the value from preferences,
        // which stays at 1.
        ConfigManager.getInstance(app).load();
        ExperimentConfigManager settings = ExperimentConfigManager.getInstance(app);
        assertEquals(1, settings.getInt("stack_trace_sample_rate", 0));
        assertTrue(settings.getBoolean("adnw_android_disable_playable_precache", false));
        assertEquals("autorotate_enabled", settings.getString("video_and_endcard_autorotate", "autorotate_disabled"));
    }

    @Test
    public void adTypeComesFromTypeOrStyle() {
        // With a null type and no placement style, the requested NATIVE is returned; once a style
        // is set, the style decides the type.
        AdController controller = controller("core_waterfall", AdType.NATIVE, null);
        assertEquals(AdType.NATIVE, controller.getAdType());
        controller.placementStyle = AdPlacementStyle.INTERSTITIAL;
        assertEquals(AdType.INTERSTITIAL, controller.getAdType());
        controller.placementStyle = AdPlacementStyle.BANNER_HEIGHT_50;
        assertEquals(AdType.BANNER, controller.getAdType());
        // Pins REWARDED_VIDEO's position in AdType, so reordering the enum fails this test.
        assertEquals(5, AdType.REWARDED_VIDEO.ordinal());
    }
}
