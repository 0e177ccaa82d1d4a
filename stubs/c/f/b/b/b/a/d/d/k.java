// Stand-in for Play services' silent sign-in call: the saved account, if there is one.
package c.f.b.b.b.a.d.d;

import android.content.Context;

import c.f.b.b.b.a.d.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class k implements c.f.b.b.d.m.o.d_2<c_2> {
    private final Context context;

    /**
     * Options are ignored here; Play services matches them against the saved sign-in.
     */
    public k(GoogleApiClient client, Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public c_2 a() {
        GoogleSignInAccount account = p.a(context).b();
        return new c_2(account, account != null ? Status.f : new Status(4));
    }
}
