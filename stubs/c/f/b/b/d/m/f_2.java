// Stand-in for Play services' PendingResult: a call's result, read when it is ready.
package c.f.b.b.d.m;

public interface f_2<R> {
    R a();
}
