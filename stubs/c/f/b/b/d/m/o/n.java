// Stand-in for Play services' pending result of an enqueued API call.
package c.f.b.b.d.m.o;

public class n<R> implements c.f.b.b.d.m.f_2<R> {
    private final d_2<R> call;

    public n(d_2<R> call) {
        this.call = call;
    }

    public R a() {
        return call.a();
    }
}
