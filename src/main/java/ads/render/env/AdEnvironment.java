package ads.render.env;

import android.content.Context;

// The app context the adapters of a controller run in.
public class AdEnvironment {
    public final Context context;

    public AdEnvironment(Context context) {
        this.context = context;
    }
}
