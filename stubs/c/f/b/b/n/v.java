// Stand-in for Play services' completable Task. A task completes at once; listeners
// run on the calling thread when they are added to a completed task.
package c.f.b.b.n;

import android.app.Activity;

import java.util.concurrent.Executor;

public class v<T> extends f_2<T> {
    private boolean done;
    private T result;
    private Exception failure;

    public void a(T value) {
        result = value;
        done = true;
    }

    /** Completes it as failed. */
    public void b(Exception e) {
        failure = e;
        done = true;
    }

    public f_2<T> a(d_2 listener) {
        if (d()) listener.a(result);
        return this;
    }

    public f_2<T> a(c_2 listener) {
        if (failure != null) listener.a(failure);
        return this;
    }

    public f_2<T> a(final Executor executor, final c_2 listener) {
        if (failure != null) executor.execute(() -> listener.a(failure));
        return this;
    }

    public f_2<T> a(Activity activity, b_2<T> listener) {
        if (done) listener.a(this);
        return this;
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure)) throw type.cast(failure);
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }

    public T b() {
        return result;
    }

    public boolean d() {
        return done && failure == null;
    }
}
