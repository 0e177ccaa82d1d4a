/*
 * Carries a native ad's video URL, image URL and size, and an optional playable page, all copied
 * once from a NativeVideoAdBuilder; videoUrl alone can still be changed after construction.
 */
package ads.render.adapters.data;

import java.io.Serializable;

// The image and video (or playable page) of a native ad.
public class NativeVideoAdData implements Serializable {
    public String videoUrl;
    public final String imageUrl;
    public final int imageWidth;
    public final int imageHeight;
    public final PlayableAdData playableData;

    public NativeVideoAdData(NativeVideoAdBuilder builder, Object unused) {
        videoUrl = builder.videoUrl;
        imageUrl = builder.imageUrl;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        playableData = builder.playableData;
    }

    public static class NativeVideoAdBuilder {
        public String videoUrl;
        public String imageUrl;
        /**
         * -1 marks an unknown size; CarouselCard.fromJson also passes -1 when the card JSON gives
         * no width or height.
         */
        public int imageWidth = -1;
        public int imageHeight = -1;
        public int skippableSeconds;
        public int videoDurationSec;
        public PlayableAdData playableData;
    }
}
