// Stands in for Play Games sign-in (play-services-games-v2, not served here): a request for
// the current player.
package com.google.android.gms.internal.games_v2;

public class zzaw {
    public zzaw(zzdw call) {
    }
}
