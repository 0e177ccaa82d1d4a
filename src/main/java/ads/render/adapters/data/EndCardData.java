package ads.render.adapters.data;

import java.io.Serializable;
import java.util.List;

// The card shown after a rewarded video: its images.
public class EndCardData implements Serializable {
    private final List<String> imageUrls;
    public Object callbackData;

    public EndCardData(byte[] markup, String activationCommand, List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
