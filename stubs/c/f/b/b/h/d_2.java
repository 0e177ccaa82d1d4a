// Stand-in for Play games' entry point: clients and per-account options.
package c.f.b.b.h;

import android.content.Context;

import c.f.b.b.b.a.d.d.p;
import c.f.b.b.n.v;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class d_2 {
    public static c.f.b.b.h.a_2 a(Context context, GoogleSignInAccount account) {
        return new c.f.b.b.h.a_2(context);
    }

    public static d_2.a_2 a(GoogleSignInAccount account) {
        return new d_2.a_2(account);
    }

    /** A task giving value while an account is signed in, else failed with SIGN_IN_REQUIRED (4). */
    static <T> v<T> signedIn(Context context, T value) {
        v<T> task = new v<>();
        if (p.a(context).b() != null) task.a(value);
        else task.b(new c.f.b.b.d.m.b_2(new Status(4)));
        return task;
    }

    /** Games options for an account. */
    public static class a_2 {
        final GoogleSignInAccount account;

        a_2(GoogleSignInAccount account) {
            this.account = account;
        }
    }
}
