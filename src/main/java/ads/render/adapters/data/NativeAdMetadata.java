package ads.render.adapters.data;

import java.io.Serializable;

// Advertiser name, icon and sponsored label of a native ad.
public class NativeAdMetadata implements Serializable {
    public final String advertiserName;
    public final String iconUrl;
    public final String adChoicesLinkUrl;
    public final String sponsoredText;

    public NativeAdMetadata(NativeAdMetadataBuilder builder, Object unused) {
        advertiserName = builder.advertiserName;
        iconUrl = builder.iconUrl;
        adChoicesLinkUrl = builder.adChoicesLinkUrl;
        sponsoredText = builder.sponsoredText;
    }

    public static class NativeAdMetadataBuilder {
        public String advertiserName;
        public String iconUrl;
        public String adChoicesLinkUrl;
        public String sponsoredText;
    }
}
