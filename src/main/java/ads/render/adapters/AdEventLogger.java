/*
 * Registers itself with the viewability checker while it is being constructed. On each run it
 * first calls the viewability listener and then logs the payload's request id.
 */
package ads.render.adapters;

import android.content.Context;
import android.util.Log;

import ads.render.env.AdEnvironment;
import ads.render.ui.webview.AdWebView;
import ads.render.viewability.ViewabilityChecker;

// Watches a banner's viewability and logs its impression once.
public class AdEventLogger implements Runnable {
    /**
     * Must be set before the checker runs this, since run reads its request id.
     */
    public AdPayload payload;
    private final ViewabilityListener viewabilityListener;

    public AdEventLogger(Context context, AdEnvironment environment, AdWebView webView,
                         ViewabilityChecker checker, ViewabilityListener viewabilityListener) {
        this.viewabilityListener = viewabilityListener;
        // Hands this to the checker before the constructor returns; the checker decides when run
        // fires.
        checker.start(this);
    }

    @Override
    public void run() {
        viewabilityListener.run();
        Log.i("AdEventLogger", "impression " + payload.requestId);
    }
}
