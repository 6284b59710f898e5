/*
 * Pairs a UUID token that never changes after construction with a mutable game id. The
 * one-argument constructor delegates with -1, and setGameId updates the id in place when the
 * user's game changes.
 */
package group42.tickettoride.shared.model;

import java.util.UUID;

/**
 * A logged-in user's session: the auth token checked on every request, and the game the user is
 * in (-1 while in the lobby).
 */
public class Session {
    private UUID authToken;
    private int gameId;

    public Session(UUID authToken) {
        // Code that tests for "no game" must compare against this -1.
        this(authToken, -1);
    }

    public Session(UUID authToken, int gameId) {
        this.authToken = authToken;
        this.gameId = gameId;
    }

    public UUID getAuthToken() {
        return authToken;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
