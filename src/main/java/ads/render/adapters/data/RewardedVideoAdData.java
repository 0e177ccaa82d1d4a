/*
 * Bundles the advertiser metadata, video data and end card of a rewarded ad into one serializable
 * object for the ad activity; the constructor keeps only these three, and configValue stays 0
 * until a caller assigns it.
 */
package ads.render.adapters.data;

import java.io.Serializable;

// Everything the ad activity needs to play a rewarded ad.
public class RewardedVideoAdData implements Serializable {
    public final NativeAdMetadata adMetadata;
    public final NativeVideoAdData videoData;
    public final EndCardData endCardData;
    public int configValue;

    public RewardedVideoAdData(NativeAdMetadata adMetadata, NativeAdText adText, AdCommandData commandData,
                               AdLayoutPair layouts, NativeVideoAdData videoData, EndCardData endCardData, String ct) {
        this.adMetadata = adMetadata;
        this.videoData = videoData;
        this.endCardData = endCardData;
    }
}
