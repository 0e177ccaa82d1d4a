package ads.render.adapters;

import ads.render.protocol.AdType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// The adapters the renderer has, one per ad type, made by network name.
public class AdapterRegistry {
    public static final Map<AdType, String> adapterNamesCache = new EnumMap<>(AdType.class);
    public static final List<AdapterEntry> adapterEntries = Arrays.asList(
        new AdapterEntry(AdType.BANNER, "BannerAdapter"),
        new AdapterEntry(AdType.FULLSCREEN, "FullscreenAdapter"),
        new AdapterEntry(AdType.INTERSTITIAL, "NativeInterstitialAd"),
        new AdapterEntry(AdType.NATIVE, "ReadyAdAdapter"),
        new AdapterEntry(AdType.NATIVE_BANNER, "ReadyAdAdapter"),
        new AdapterEntry(AdType.REWARDED_VIDEO, "RewardedVideoAdapter"));

    // A new adapter of the given type, or null when no adapter of that name serves the type.
    public static AdAdapter getAdapter(String adapterName, AdType adType) {
        for (AdapterEntry entry : adapterEntries) {
            if (entry.placementType == adType && entry.network.equals(adapterName)) {
                switch (adType) {
                    case BANNER:
                        return new BannerAdapter();
                    case FULLSCREEN:
                        return new FullscreenAdapter();
                    case INTERSTITIAL:
                        return new NativeInterstitialAd();
                    case REWARDED_VIDEO:
                        return new RewardedVideoAdapter();
                    default:
                        return new ReadyAdAdapter(adType);
                }
            }
        }
        return null;
    }
}
