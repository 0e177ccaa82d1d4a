package ads.render.adapters.data;

import java.io.Serializable;

// The portrait and landscape layouts of a native ad.
public class AdLayoutPair implements Serializable {
    public final AdOrientationLayout portrait;
    public final AdOrientationLayout landscape;

    public AdLayoutPair(AdOrientationLayout portrait, AdOrientationLayout landscape) {
        this.portrait = portrait;
        this.landscape = landscape;
    }
}
