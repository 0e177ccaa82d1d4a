package ads.render.protocol;

// What a controller requests from the ad server: adapters of this type.
public class AdRequestConfig {
    public final AdType adType;

    public AdRequestConfig(AdType adType) {
        this.adType = adType;
    }
}
