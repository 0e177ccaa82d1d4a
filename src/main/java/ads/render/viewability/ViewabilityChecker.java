package ads.render.viewability;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

// Checks a view on the main thread, after a delay and then at an interval, until at least the given
// percentage of it is on screen; then runs the listener once.
public class ViewabilityChecker implements Runnable {
    private final View view;
    private final int minViewabilityPercentage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public int delay;
    public int interval = 1000;
    private Runnable listener;

    public ViewabilityChecker(View view, int minViewabilityPercentage) {
        this.view = view;
        this.minViewabilityPercentage = minViewabilityPercentage;
    }

    public void start(Runnable listener) {
        this.listener = listener;
        handler.postDelayed(this, delay);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Rect visible = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        if (area > 0 && view.isShown() && view.getGlobalVisibleRect(visible)
                && visible.width() * (long) visible.height() * 100 >= area * minViewabilityPercentage) {
            listener.run();
        } else {
            handler.postDelayed(this, interval);
        }
    }
}
