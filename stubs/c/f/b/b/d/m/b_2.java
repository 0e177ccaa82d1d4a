// Stand-in for Play services' ApiException: a call failed with a status.
package c.f.b.b.d.m;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status b;

    public b_2(Status status) {
        super("Status code " + status.c_4);
        b = status;
    }
}
