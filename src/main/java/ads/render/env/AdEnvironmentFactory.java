package ads.render.env;

import android.content.Context;

// Creates the environment of a controller.
public class AdEnvironmentFactory {
    public static AdEnvironment create(Context context) {
        return new AdEnvironment();
    }
}
