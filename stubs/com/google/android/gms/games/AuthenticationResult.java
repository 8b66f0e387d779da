// Stands in for Play Games sign-in (play-services-games-v2, not served here): whether a player
// is signed in.
package com.google.android.gms.games;

public class AuthenticationResult {
    public final boolean a;

    public AuthenticationResult(boolean isAuthenticated) {
        a = isAuthenticated;
    }
}
