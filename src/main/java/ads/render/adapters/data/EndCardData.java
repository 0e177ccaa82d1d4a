package ads.render.adapters.data;

import java.io.Serializable;
import java.util.List;

// The card shown after a rewarded video: its markup, command and images.
public class EndCardData implements Serializable {
    public final byte[] markup;
    public final String activationCommand;
    private final List<String> imageUrls;
    public Object callbackData;

    public EndCardData(byte[] markup, String activationCommand, List<String> imageUrls) {
        this.markup = markup;
        this.activationCommand = activationCommand;
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
