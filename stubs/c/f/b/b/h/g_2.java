// Stand-in for Play games' leaderboards client: it keeps the best score per leaderboard id.
package c.f.b.b.h;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public final Map<String, Long> best = new HashMap<>();
    private final Context context;

    public g_2(Context context, d_2.a_2 options) {
        this.context = context;
    }

    /** The leaderboards screen. */
    public c.f.b.b.n.f_2<Intent> c() {
        return d_2.signedIn(context, new Intent("c.f.b.b.h.SHOW_LEADERBOARDS"));
    }

    public void a(String id, long score) {
        best.merge(id, score, Math::max);
    }
}
