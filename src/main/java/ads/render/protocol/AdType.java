package ads.render.protocol;

// Ad types; the ordinals select how AdController loads and starts an adapter.
public enum AdType {
    BANNER, FULLSCREEN, INTERSTITIAL, NATIVE, NATIVE_BANNER, REWARDED_VIDEO
}
