// Stand-in for Play games' games client.
package c.f.b.b.h;

import android.content.Context;

public class e_2 extends c.f.b.b.d.m.d_2<d_2.a_2> {
    public e_2(Context context, d_2.a_2 options) {
    }
}
