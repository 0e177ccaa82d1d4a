// Stand-in for Play games' achievements client: it keeps the ids unlocked.
package c.f.b.b.h;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    public final Set<String> unlocked = new HashSet<>();
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** The achievements screen. */
    public c.f.b.b.n.f_2<Intent> c() {
        return d_2.signedIn(context, new Intent("c.f.b.b.h.SHOW_ACHIEVEMENTS"));
    }

    public void a(String id) {
        unlocked.add(id);
    }
}
