// Stand-in for Play games' real-time multiplayer client (only made).
package c.f.b.b.h;

import android.content.Context;

public class n {
    public n(Context context, d_2.a_2 options) {
    }
}
