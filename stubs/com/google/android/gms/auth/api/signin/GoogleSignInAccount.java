// Stand-in for Play services' signed-in Google account: id, display name and expiry time.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /** The clock expiry times are read from. */
    public static c.f.b.b.d.r.c_2 o = System::currentTimeMillis;
    public final String id;
    public final String displayName;
    /** Expiry time, seconds since the epoch. */
    public long i;

    public GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
        i = o.a() / 1000L + 3600L;
    }
}
