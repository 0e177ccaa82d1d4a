package ads.render.adapters.data;

import java.io.Serializable;

// A playable ad page: its address, when it may be skipped, and its label.
public class PlayableAdData implements Serializable {
    public final String uri;
    public final int skippableSeconds;
    public final String rewardedPlayText;

    public PlayableAdData(String uri, int skippableSeconds, String rewardedPlayText) {
        this.uri = uri;
        this.skippableSeconds = skippableSeconds;
        this.rewardedPlayText = rewardedPlayText;
    }
}
