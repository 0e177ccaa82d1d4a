/*
 * Turns one card's JSON into a CarouselCard wrapping a NativeVideoAdData with the video URL, image
 * URL and image size; only fromJson and this package can create cards.
 */
package ads.render.adapters.data;

import java.io.Serializable;

import org.json.JSONObject;

// One card of a native interstitial: its image and video.
public class CarouselCard implements Serializable {
    public final NativeVideoAdData videoData;

    CarouselCard(NativeVideoAdData videoData) {
        this.videoData = videoData;
    }

    public static CarouselCard fromJson(JSONObject json) {
        NativeVideoAdData.NativeVideoAdBuilder builder = new NativeVideoAdData.NativeVideoAdBuilder();
        builder.videoUrl = json.optString("video_url");
        JSONObject image = json.optJSONObject("image");
        // A card with no "image" object gets an empty one, so the image URL comes out empty and
        // width and height take -1.
        if (image == null) {
            image = new JSONObject();
        }
        builder.imageUrl = image.optString("url");
        builder.imageWidth = image.optInt("width", -1);
        builder.imageHeight = image.optInt("height", -1);
        return new CarouselCard(new NativeVideoAdData(builder, null));
    }
}
