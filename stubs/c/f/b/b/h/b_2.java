// Stand-in for Play games' events client (only made).
package c.f.b.b.h;

import android.content.Context;

public class b_2 {
    public b_2(Context context, d_2.a_2 options) {
    }
}
