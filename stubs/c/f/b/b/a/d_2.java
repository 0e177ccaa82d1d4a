/*
 * Stand-in for Google Mobile Ads' ad size: a width and height in dp.
 */
package c.f.b.b.a;

public class d_2 {
    public static final d_2 d = new d_2(320, 50);
    public static final d_2 h = new d_2(300, 250);

    public final int width;
    public final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
