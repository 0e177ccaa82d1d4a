/*
 * Stand-in for Google Mobile Ads' rewarded video ad: a load finishes at once (an empty unit id
 * fails), and showing grants the reward and closes the ad; it keeps no loaded state of its own.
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

    public z5(Activity activity) {
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void a(String unitId) {
        if (unitId != null && !unitId.isEmpty()) {
            listener.onLoaded();
        } else {
            listener.onFailedToLoad();
        }
    }

    public void b() {
        if (listener != null) {
            listener.onRewarded();
            listener.onClosed();
        }
    }

    public void a(Activity activity) {
        listener = null;
    }
}
