/*
 * Before each test, startServer clears the static throttle caches and points AdConfig at a new
 * server; after each test, stopServer shuts it down. Subclasses create controllers that report to
 * this class, collect their callbacks in events, and wait on them with await.
 */
package ads.render;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import adserver.AdServer;
import ads.AdConfig;
import ads.AdMediaType;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.AdResultListener;
import ads.render.loader.AdLoadCache;
import ads.render.protocol.AdError;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Shared by the ad tests: a fresh ad server per test, controllers that report to events, and a wait loop.
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase implements AdResultListener {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<Object> events = new ArrayList<>();
    protected AdServer server;

    @Before
    public void startServer() {
        // These caches are static and survive between tests, so a throttle from one test would
        // otherwise change the next test's results.
        AdLoadCache.lastLoadTimes.clear();
        AdLoadCache.cachedErrors.clear();
        server = AdServer.start();
        AdConfig.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Records only the error type; AdLoadTest overrides this to add the message.
     */
    public void onAdError(AdError error) { events.add(error.type); }
    public void onAdapterLoaded(AdAdapter adapter) { events.add(adapter); }
    public void onAdLoaded(View view) { events.add(view); }
    public void onAdShown() { events.add("shown"); }

    /**
     * requested goes into the request config and type becomes the controller's own type;
     * noReceivers and media are passed through unchanged.
     */
    protected AdController controller(String placementId, AdType requested, AdType type, boolean noReceivers,
                                      EnumSet<AdMediaType> media) {
        AdController controller = new AdController(app, placementId, new AdRequestConfig(requested), type, null, null,
            0, noReceivers, media);
        controller.setAdListener(this);
        return controller;
    }

    // Runs the main looper until done holds, for up to about 5 s.
    protected void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, which is about 5 s plus looper time; if it
        // times out, the assertion message lists the events.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }
}
