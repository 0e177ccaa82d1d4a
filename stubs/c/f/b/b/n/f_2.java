// Stand-in for Play services' Task: the result or failure of a call, with listeners.
package c.f.b.b.n;

import android.app.Activity;

public abstract class f_2<T> {
    /** Success listener. */
    public abstract f_2<T> a(d_2 listener);

    /** Failure listener. */
    public abstract f_2<T> a(c_2 listener);

    /** Completion listener. */
    public abstract f_2<T> a(Activity activity, b_2<T> listener);

    /** The result, or the failure when it is an X. */
    public abstract <X extends Throwable> T a(Class<X> type) throws X;

    public abstract T b();

    /** Whether it succeeded. */
    public abstract boolean d();
}
