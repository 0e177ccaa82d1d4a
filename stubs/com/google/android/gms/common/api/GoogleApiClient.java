// Stand-in for Play services' API client: it runs an API call as it is handed over.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    public <T extends c.f.b.b.d.m.o.d_2> T a(T call) {
        return call;
    }

    /** Told when a connection fails. */
    public interface c_2 {
        void onConnectionFailed(c.f.b.b.d.b_2 result);
    }
}
