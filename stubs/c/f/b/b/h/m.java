// Stand-in for Play games' players client: the player of the account it was given.
package c.f.b.b.h;

import android.content.Context;

public class m {
    private final Context context;
    private final d_2.a_2 options;

    public m(Context context, d_2.a_2 options) {
        this.context = context;
        this.options = options;
    }

    public c.f.b.b.n.f_2<h_2> c() {
        return d_2.signedIn(context, new h_2(options.account.id, options.account.displayName));
    }
}
