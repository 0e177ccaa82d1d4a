// Stand-in for Play services' connection result.
package c.f.b.b.d;

public class b_2 {
}
