// Stand-in for Play services' small helpers: argument checks, status to exception, ready results,
// and the rewarded ad for an activity.
package c.f.b.a.h1;

import android.app.Activity;

import c.f.b.b.b.a.d.c_2;
import c.f.b.b.d.m.b_2;
import c.f.b.b.k.a.z5;
import c.f.b.b.n.v;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

public class e_2 {
    public static z5 a(Activity activity) {
        return new z5(activity);
    }

    public static void b(GoogleSignInOptions options) {
        Objects.requireNonNull(options);
    }

    public static void a(Object value, Object message) {
        Objects.requireNonNull(value, String.valueOf(message));
    }

    public static b_2 a(Status status) {
        return new b_2(status);
    }

    /** A task failed with e. */
    public static <T> c.f.b.b.n.f_2<T> a(Exception e) {
        v<T> task = new v<>();
        task.b(e);
        return task;
    }

    /** A pending result that is ready. */
    public static c.f.b.b.d.m.f_2<c_2> a(final c_2 result, GoogleApiClient client) {
        return () -> result;
    }
}
