// Stand-in for Play services' sign-in implementation kinds: 1 fallback, 2 default, 3 none.
package c.f.b.b.b.a.d;

public class i {
    public static final int[] a = {1, 2, 3};
}
