package ads.render.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Per-key load times, minimum intervals and cached error answers, used to throttle loads.
public class AdLoadCache {
    public static final Map<String, Long> lastLoadTimes = new ConcurrentHashMap<>();
    public static final Map<String, Long> delays = new ConcurrentHashMap<>();
    public static final Map<String, String> cachedErrors = new ConcurrentHashMap<>();

    public static String getKey(AdLoadRequest request) {
        return request.placementId + ":" + request.adTypeHelper + ":" + request.adSize;
    }
}
