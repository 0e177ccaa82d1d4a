// Stand-in for Play services' saved sign-in store: the device's last signed-in account, in memory.
package c.f.b.b.b.a.d.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class p {
    private static final p saved = new p();
    private GoogleSignInAccount account;
    private GoogleSignInOptions options;

    public static p a(Context context) {
        return saved;
    }

    static void save(GoogleSignInAccount account, GoogleSignInOptions options) {
        saved.account = account;
        saved.options = options;
    }

    /** Clears the saved account. */
    public void a() {
        save(null, null);
    }

    public GoogleSignInAccount b() {
        return account;
    }

    public GoogleSignInOptions c() {
        return options;
    }
}
