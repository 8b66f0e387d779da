// Stands in for Play Games sign-in (play-services-games-v2, not served here): the sign-in client.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface GamesSignInClient {
    /** Whether a player is signed in. */
    Task<AuthenticationResult> a();

    /** Signs the device's account in. */
    Task<AuthenticationResult> b();
}
