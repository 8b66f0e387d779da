// Stands in for Play Games sign-in (play-services-games-v2, not served here): gives the games
// client of the initialised SDK.
package com.google.android.gms.internal.games_v2;

import android.content.Context;

public class zzbe {
    /** The games client of the SDK initialised with this context. */
    public static zzbc a(Context context) {
        return new zzbc(zzby.a());
    }
}
