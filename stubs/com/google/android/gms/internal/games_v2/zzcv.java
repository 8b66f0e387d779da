// Stands in for Play Games sign-in (play-services-games-v2, not served here): the sign-in client
// over a games client. The device's account is the system property games.player.id.
package com.google.android.gms.internal.games_v2;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzcv implements GamesSignInClient {
    private final zzbc client;

    public zzcv(zzbc client) {
        this.client = client;
    }

    @Override
    public Task<AuthenticationResult> a() {
        return Tasks.forResult(new AuthenticationResult(client.sdk.playerId != null));
    }

    @Override
    public Task<AuthenticationResult> b() {
        String account = System.getProperty("games.player.id");
        if (account == null) {
            return Tasks.forException(new IllegalStateException("No account on this device"));
        }
        client.sdk.playerId = account;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
