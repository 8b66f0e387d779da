// Stands in for Play Games sign-in (play-services-games-v2, not served here): a player.
package com.google.android.gms.games;

public class Player {
    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    /** The player's id. */
    public String e2() {
        return playerId;
    }
}
