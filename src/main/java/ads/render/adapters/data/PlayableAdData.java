package ads.render.adapters.data;

import java.io.Serializable;

// A playable ad page: its address.
public class PlayableAdData implements Serializable {
    public final String uri;

    public PlayableAdData(String uri, int skippableSeconds, String rewardedPlayText) {
        this.uri = uri;
    }
}
