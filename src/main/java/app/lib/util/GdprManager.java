/*
 * Asks the player once, at the first start, for consent to personalised ads and keeps the answer
 * in the app's preferences.
 */
package app.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The answer lives in a private preferences file named after the package, so it persists across
 * app launches.
 */
public class GdprManager {
    private static final String KEY_CONSENT = "gdpr_personalized_ads";

    public void init(Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(),
                Activity.MODE_PRIVATE);
        // Either answer writes the key, so the dialog appears only until one button has been
        // pressed.
        if (preferences.contains(KEY_CONSENT)) {
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(KEY_CONSENT, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        };
        // With cancelling disabled, the back button cannot dismiss the dialog, so the player has
        // to choose one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage("We use your data to show you personalised ads. Do you agree?")
                .setPositiveButton("Agree", answer)
                .setNegativeButton("Disagree", answer)
                .setCancelable(false)
                .show();
    }
}
