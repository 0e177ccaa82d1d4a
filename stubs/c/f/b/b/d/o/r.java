// Stand-in for Play services' pending-result-to-task converter.
package c.f.b.b.d.o;

import c.f.b.a.h1.e_2;
import c.f.b.b.b.a.d.c_2;
import c.f.b.b.n.v;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.function.Function;

public class r {
    public static c.f.b.b.n.f_2<GoogleSignInAccount> a(c.f.b.b.d.m.f_2<c_2> pending,
            Function<c_2, GoogleSignInAccount> converter) {
        c_2 result = pending.a();
        v<GoogleSignInAccount> task = new v<>();
        if (result.b.V()) task.a(converter.apply(result));
        else task.b(e_2.a(result.b));
        return task;
    }
}
