// Stands in for Play Games sign-in (play-services-games-v2, not served here): the call that
// asks for the current player.
package com.google.android.gms.internal.games_v2;

public class zzdw {
    public static final zzdw a = new zzdw();
}
