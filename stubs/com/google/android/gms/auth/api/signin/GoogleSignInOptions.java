// Stand-in for Play services' sign-in options: the account, flags and scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.Collection;
import java.util.HashSet;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions q = new GoogleSignInOptions(null, false, false, null, new HashSet<String>());
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final String h;
    private final Collection<String> scopes;

    private GoogleSignInOptions(Account d, boolean e, boolean f, String h, Collection<String> scopes) {
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.scopes = scopes;
    }

    public Collection<String> U() {
        return scopes;
    }

    /** Builds options from others. */
    public static class a_2 {
        private final GoogleSignInOptions from;

        public a_2(GoogleSignInOptions from) {
            this.from = from;
        }

        public GoogleSignInOptions a() {
            // Only copies the options with a fresh scope set; the library's builder can also add
            // scopes first.
            return new GoogleSignInOptions(from.d, from.e, from.f, from.h, new HashSet<>(from.scopes));
        }
    }
}
