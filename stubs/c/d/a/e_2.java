/*
 * Stand-in for an ad network's ad view: a plain view that a() removes from its parent.
 */
package c.d.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class e_2 extends View {
    public e_2(Context context) {
        super(context);
    }

    public void a() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
