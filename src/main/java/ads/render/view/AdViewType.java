package ads.render.view;

// The form in which the ad activity shows an ad.
public enum AdViewType {
    INTERSTITIAL_WEB_VIEW,
    INTERSTITIAL_OLD_NATIVE_VIDEO,
    INTERSTITIAL_NATIVE_CAROUSEL,
    INTERSTITIAL_NATIVE_VIDEO,
    INTERSTITIAL_NATIVE_IMAGE,
    REWARDED_VIDEO
}
