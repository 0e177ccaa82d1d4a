// Stand-in for Play services' sign-in helpers: the sign-in Intent and the result it gives back.
// The stand-in sign-in screen hands back an Intent with extras ID and NAME for the account
// signed in, or none when no account was chosen.
package c.f.b.b.b.a.d.d;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import c.f.b.b.b.a.d.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class h_2 {
    public static final String ACTION = "c.f.b.b.b.a.d.SIGN_IN";
    public static final String ID = "account_id";
    public static final String NAME = "display_name";
    private static GoogleSignInOptions requested;

    public static Intent a(Context context, GoogleSignInOptions options) {
        requested = options;
        return new Intent(ACTION);
    }

    /** Reads a sign-in result; a signed-in account is saved. */
    public static c_2 a(Intent data) {
        if (data == null || data.getStringExtra(ID) == null) return new c_2(null, new Status(12501));
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(ID), data.getStringExtra(NAME));
        p.save(account, requested);
        return new c_2(account, Status.f);
    }

    /** Sign-in log. */
    public static class a {
        public static void a(String message) {
            Log.d("SignIn", message);
        }
    }
}
