package ads;

import android.os.Handler;
import android.os.Looper;

// Delivers an adapter's load callback to the controller on the main thread, after load returns.
public class AdCallbackFactory {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
