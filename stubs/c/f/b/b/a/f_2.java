/*
 * Stand-in for Google Mobile Ads' ad view: a solid placeholder of the ad size.
 */
package c.f.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library's ad-loading ViewGroup, this is a plain gray View.
 */
public class f_2 extends View {
    public final d_2 size;

    public f_2(Context context, d_2 size) {
        super(context);
        this.size = size;
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }

    public void a() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
