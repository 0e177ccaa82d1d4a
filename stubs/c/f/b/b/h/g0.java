// Stand-in for Play games' activation-hint call: the game was not started from a games notification.
package c.f.b.b.h;

import android.os.Bundle;

public class g0 implements c.f.b.b.d.m.o.d_2<Bundle> {
    public Bundle a() {
        return null;
    }
}
