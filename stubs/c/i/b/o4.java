/*
 * Stand-in for the store-link helper: VIEW Intents for store pages.
 */
package c.i.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class o4 {
    public static Intent c(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    public static Intent a(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Gmobirix"));
    }
}
