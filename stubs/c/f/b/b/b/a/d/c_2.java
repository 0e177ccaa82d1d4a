// Stand-in for Play services' GoogleSignInResult: an account and a status.
package c.f.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {
    private final GoogleSignInAccount account;
    public final Status b;

    public c_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        b = status;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
