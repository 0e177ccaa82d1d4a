// Stand-in for Play services' task success listener.
package c.f.b.b.n;

public interface d_2 {
    void a(Object result);
}
