package ads.render.adapters.data;

import java.io.Serializable;

// The call-to-action command of a rewarded ad; the renderer keeps none of it.
public class AdCommandData implements Serializable {
    public AdCommandData(String command, String callToAction) {
    }
}
