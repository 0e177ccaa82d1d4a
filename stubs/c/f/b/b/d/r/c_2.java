// Stand-in for Play services' clock.
package c.f.b.b.d.r;

public interface c_2 {
    /** Now, in milliseconds. */
    long a();
}
