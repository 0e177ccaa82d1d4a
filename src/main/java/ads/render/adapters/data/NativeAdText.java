package ads.render.adapters.data;

import java.io.Serializable;

// The texts of a rewarded ad; the renderer shows none of them.
public class NativeAdText implements Serializable {
    public NativeAdText(NativeAdTextBuilder builder, Object unused) {
    }

    public static class NativeAdTextBuilder {
        public String title;
        public String subtitle;
        public String body;
    }
}
