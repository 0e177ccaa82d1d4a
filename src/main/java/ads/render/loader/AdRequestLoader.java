/*
 * Holds the listener and the pending request that each AdLoadRunnable checks; a runnable reports
 * only while its request is still pending, so reset silences a load in flight.
 */
package ads.render.loader;

import android.content.Context;

import ads.render.protocol.AdError;
import ads.render.protocol.AdErrorType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Sends load requests to the ad server on a background thread and reports to its listener.
public class AdRequestLoader {
    /**
     * One cached pool shared by loads and AdUrlTracker pings; it reuses idle threads.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public final Context context;
    public AdLoaderListener listener;
    public volatile AdLoadRequest pendingRequest;

    public AdRequestLoader(Context context) {
        this.context = context;
    }

    public void reset() {
        pendingRequest = null;
    }

    /**
     * Reports a stored message as UNKNOWN_ERROR without a network call; does nothing when no
     * listener is set.
     */
    public void reportCachedError(String message) {
        if (listener != null) {
            listener.onAdError(new AdError(AdErrorType.UNKNOWN_ERROR, message));
        }
    }

    public interface AdLoaderListener {
        void onAdResponse(AdResponse response);

        void onAdError(AdError error);
    }
}
