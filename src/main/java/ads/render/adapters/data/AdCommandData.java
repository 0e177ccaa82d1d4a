package ads.render.adapters.data;

import java.io.Serializable;

// The command a rewarded ad runs on its call to action, with the button text.
public class AdCommandData implements Serializable {
    public final String command;
    public final String callToAction;

    public AdCommandData(String command, String callToAction) {
        this.command = command;
        this.callToAction = callToAction;
    }
}
