/*
 * Checks how AdController loads rewarded video, fullscreen and native placements and what it does
 * once an ad starts. The load helper builds a video-only controller from AdTestBase, clears the
 * shared events list and waits for one expected entry. onAdapterLoaded puts "loaded" into that
 * list, and the tests expect NO_FILL and "shown" to arrive there too. After a load, each test
 * starts the ad and checks the activity intent that was started, the per-ad broadcast, or the
 * tracker hits the server recorded.
 */
package ads.render;

import static ads.render.protocol.AdErrorType.NO_FILL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdMediaType;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.RewardedVideoAdapter;
import ads.render.protocol.AdType;
import ads.render.view.AdViewType;

import com.facebook.ads.AudienceNetworkActivity;

import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RewardedNativeTest extends AdTestBase {
    /**
     * Puts "loaded" into the same list as the other events, so tests can assert the exact order,
     * for example "[loaded, shown]".
     */
    @Override
    public void onAdapterLoaded(AdAdapter adapter) {
        events.add("loaded");
    }

    /**
     * The same type goes in both type slots. useCache must be set before loadAd because it decides
     * the outcome: the missing video loads with false and gives NO_FILL with true. The list is
     * cleared first so each assertion sees only this load's events.
     */
    private AdController load(AdType type, String placementId, boolean useCache, Object event) throws Exception {
        AdController controller = controller(placementId, type, type, true, EnumSet.of(AdMediaType.VIDEO));
        controller.useCache = useCache;
        events.clear();
        controller.loadAd(null);
        // Without an event, until the first adapter is loading.
        await(() -> event == null ? controller.loadedAdapter != null : events.contains(event));
        return controller;
    }

    @Test
    public void rewardedVideoPreloadsOrFailsThenStartsTheAdActivity() throws Exception {
        // The entry without video or playable fails and the next, once preloaded, is published.
        AdController video = load(AdType.REWARDED_VIDEO, "h6_rewarded", false, "loaded");
        assertEquals("[loaded]", events.toString());
        ((RewardedVideoAdapter) video.pendingAdapter).rewardData = Collections.singletonMap("user", "u 1");
        video.startAd();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AdViewType.REWARDED_VIDEO, intent.getSerializableExtra("viewType"));
        assertEquals(((RewardedVideoAdapter) video.pendingAdapter).adDataBundle,
            intent.getSerializableExtra("rewardedVideoAdDataBundle"));
        assertEquals(6, intent.getIntExtra("predefinedOrientationKey", -1));
        assertEquals("https://www.facebook.com/audience_network/server_side_reward?user=u%201",
            intent.getStringExtra("rewardServerURL"));
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Creating the activity from this intent is what produces the "shown" event.
        Robolectric.buildActivity(AudienceNetworkActivity.class, intent).create();
        await(() -> events.contains("shown"));
        // sendBroadcast returns false when no receiver matches, so this checks that destroy(true)
        // unregistered the receiver for this ad's unique id.
        video.destroy(true);
        assertFalse(LocalBroadcastManager.getInstance(app)
            .sendBroadcast(new Intent("ads.shown." + intent.getStringExtra("uniqueId"))));

        // A video that cannot be fetched fails only when the ad must play from the cache.
        load(AdType.REWARDED_VIDEO, "h6_rewarded_missing", false, "loaded");
        load(AdType.REWARDED_VIDEO, "h6_rewarded_missing", true, NO_FILL);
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
        load(AdType.NATIVE, "h6_native_timeout", false, NO_FILL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NO_FILL]", events.toString());

        AdController controller = load(AdType.NATIVE, "h6_native", false, "loaded");
        controller.startAd();
        // "shown" is already in the list right after startAd with no wait, so a native start
        // reports it at once.
        assertEquals("[loaded, shown]", events.toString());
        controller.destroy(false);
        // After destroy(false), a second start throws IllegalStateException, while isStarted keeps
        // the true value from the first start.
        try {
            controller.startAd();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(controller.isStarted);
        }
        // The timeout and the ready result each report the load delay to the entry's trackers.
        await(() -> server.hits.size() == 2);
        Collections.sort(server.hits);
        assertTrue(server.hits.get(0).startsWith("/track/ready?delay="));
        assertTrue(server.hits.get(1).startsWith("/track/timeout?delay="));
    }
}
