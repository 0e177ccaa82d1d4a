// Stand-in for Play services' API call: it makes its result when run.
package c.f.b.b.d.m.o;

public interface d_2<R> {
    R a();
}
