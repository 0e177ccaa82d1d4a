// Stand-in for Play services' call status: a status code, 0 for success.
package com.google.android.gms.common.api;

public class Status {
    public static final Status f = new Status(0);
    public final int c_4;

    public Status(int code) {
        c_4 = code;
    }

    public boolean V() {
        return c_4 == 0;
    }
}
