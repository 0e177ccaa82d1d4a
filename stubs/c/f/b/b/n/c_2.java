// Stand-in for Play services' task failure listener.
package c.f.b.b.n;

public interface c_2 {
    void a(Exception e);
}
