// Stand-in for Play games' set-popup-view call: the view games popups show over.
package c.f.b.b.h;

import android.view.View;

public class f0 implements c.f.b.b.d.m.o.d_2<View> {
    private final View view;

    public f0(View view) {
        this.view = view;
    }

    public View a() {
        return view;
    }
}
