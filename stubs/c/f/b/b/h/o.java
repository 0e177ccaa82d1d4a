// Stand-in for Play games' snapshots client (only made).
package c.f.b.b.h;

import android.content.Context;

public class o {
    public o(Context context, d_2.a_2 options) {
    }
}
