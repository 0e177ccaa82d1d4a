/*
 * Copies advertiser name and icon URL from a mutable builder into a fixed, serializable object; of
 * the builder's four fields only these two reach the built metadata.
 */
package ads.render.adapters.data;

import java.io.Serializable;

// Advertiser name and icon of a native ad.
public class NativeAdMetadata implements Serializable {
    public final String advertiserName;
    public final String iconUrl;

    public NativeAdMetadata(NativeAdMetadataBuilder builder, Object unused) {
        advertiserName = builder.advertiserName;
        iconUrl = builder.iconUrl;
    }

    public static class NativeAdMetadataBuilder {
        public String advertiserName;
        public String iconUrl;
        public String adChoicesLinkUrl;
        public String sponsoredText;
    }
}
