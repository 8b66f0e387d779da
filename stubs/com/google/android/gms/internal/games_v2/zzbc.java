// Stands in for Play Games sign-in (play-services-games-v2, not served here): the games client,
// which asks for the current player.
package com.google.android.gms.internal.games_v2;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzbc {
    final zzby sdk;

    zzbc(zzby sdk) {
        this.sdk = sdk;
    }

    /** The current player; fails when nobody is signed in. */
    public Task<Player> a(zzaw request) {
        String playerId = sdk.playerId;
        if (playerId == null) {
            return Tasks.forException(new IllegalStateException("No player is signed in"));
        }
        return Tasks.forResult(new Player(playerId));
    }
}
