package ads.render.session;

import android.content.Context;

import java.util.UUID;

// Starts the ad session of the process on its first load; requests carry its id.
public class AdSessionTracker {
    public static volatile String sessionId;

    public static synchronized void start(Context context) {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }
}
