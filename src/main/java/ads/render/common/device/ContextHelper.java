package ads.render.common.device;

import android.app.Activity;
import android.content.Context;

// The Activity behind a context, or null.
public class ContextHelper {
    public static Activity getActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }
}
