// Stands in for Play Games sign-in (play-services-games-v2, not served here): the SDK, once
// initialised with an activity. The signed-in player lives here, as each client is made anew.
package com.google.android.gms.internal.games_v2;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class zzby {
    /** The initialised SDK, or null before b. */
    public static final AtomicReference<zzby> d = new AtomicReference<>();

    /** The context that the SDK was initialised with. */
    public final Context a;
    /** The signed-in player's id, or null when nobody is signed in. */
    String playerId;

    private zzby(Context context) {
        a = context;
    }

    /** Initialises the SDK; a second call keeps the first SDK. */
    public static void b(Activity activity) {
        d.compareAndSet(null, new zzby(activity.getApplicationContext()));
    }

    /** The initialised SDK; throws IllegalStateException before b. */
    public static zzby a() {
        zzby sdk = d.get();
        if (sdk == null) {
            throw new IllegalStateException("The Play Games SDK is not initialised");
        }
        return sdk;
    }
}
