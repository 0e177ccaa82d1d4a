/*
 * Stand-in for Google Mobile Ads' rewarded video ad: a load finishes at once (an empty unit id
 * fails), and showing a loaded ad grants the reward and closes it.
 */
package c.f.b.b.k.a;

import android.app.Activity;

public class z5 {
    public interface Listener {
        void onLoaded();

        void onFailedToLoad();

        void onRewarded();

        void onClosed();
    }

    private Listener listener;
    private boolean loaded;

    public z5(Activity activity) {
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void a(String unitId) {
        loaded = unitId != null && !unitId.isEmpty();
        if (loaded) {
            listener.onLoaded();
        } else {
            listener.onFailedToLoad();
        }
    }

    public void b() {
        if (loaded) {
            loaded = false;
            listener.onRewarded();
            listener.onClosed();
        }
    }

    public void a(Activity activity) {
        loaded = false;
        listener = null;
    }
}
