package ads.render.adapters.data;

import java.io.Serializable;

// The texts of a rewarded ad.
public class NativeAdText implements Serializable {
    public final String title;
    public final String subtitle;
    public final String body;

    public NativeAdText(NativeAdTextBuilder builder, Object unused) {
        title = builder.title;
        subtitle = builder.subtitle;
        body = builder.body;
    }

    public static class NativeAdTextBuilder {
        public String title;
        public String subtitle;
        public String body;
    }
}
