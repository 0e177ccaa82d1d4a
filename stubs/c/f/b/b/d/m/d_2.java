// Stand-in for Play services' API client base: it runs a call at once and gives its task.
package c.f.b.b.d.m;

import c.f.b.b.n.v;

public class d_2<O> {
    public <R> c.f.b.b.n.f_2<R> a(int kind, c.f.b.b.d.m.o.d_2<R> call) {
        v<R> task = new v<>();
        task.a(call.a());
        return task;
    }
}
