// Stand-in for Play services' GoogleSignInClient.
package c.f.b.b.b.a.d;

import android.content.Context;

import c.f.b.b.b.a.d.d.p;
import c.f.b.b.n.v;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.function.Function;

public class a_2 {
    /** Gives the account of a successful sign-in result. */
    public static final Function<c_2, GoogleSignInAccount> j = c_2::a;
    public final Context a;
    public final GoogleSignInOptions c_4;
    public final GoogleApiClient g = new GoogleApiClient();

    public a_2(Context context, GoogleSignInOptions options) {
        a = context;
        c_4 = options;
    }

    /** Which sign-in screen is used, 1-based index into i.a: the stand-in's own. */
    public int d() {
        return 2;
    }

    /** Signs out: the saved account is cleared. */
    public c.f.b.b.n.f_2<Void> c() {
        p.a(a).a();
        v<Void> task = new v<>();
        task.a((Void) null);
        return task;
    }
}
