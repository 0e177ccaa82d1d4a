// Stand-in for Play services' task completion listener.
package c.f.b.b.n;

public interface b_2<T> {
    void a(f_2<T> task);
}
