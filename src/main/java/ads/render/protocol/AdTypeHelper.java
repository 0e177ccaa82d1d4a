package ads.render.protocol;

// The requested ad type of a request config; ordinal 1 (fullscreen) is throttled by default.
public enum AdTypeHelper {
    BANNER, FULLSCREEN, INTERSTITIAL, NATIVE, NATIVE_BANNER, REWARDED_VIDEO;

    public static AdTypeHelper of(AdRequestConfig config) {
        return valueOf(config.adType.name());
    }

    public AdType resolve() {
        return AdType.valueOf(name());
    }
}
