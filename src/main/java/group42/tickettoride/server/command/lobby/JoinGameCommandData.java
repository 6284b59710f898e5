/*
 * Holds a JOIN_GAME request: which user joins which game, the chosen color as an int, and whether
 * that user is the game's creator.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class JoinGameCommandData  extends CommandData {
    private int userId;
    private int gameId;
    private int color;
    private boolean isCreator;

    /**
     * The user id comes before the game id here, the reverse of most gameplay commands, so callers
     * must keep the two ints in the right order.
     */
    public JoinGameCommandData(int userId, int gameId, int color, boolean isCreator) {
        super(Type.JOIN_GAME);
        this.userId = userId;
        this.gameId = gameId;
        this.color = color;
        this.isCreator = isCreator;
    }

    public int getUserId() {
        return userId;
    }

    public int getGameId() {
        return gameId;
    }

    public int getColor() {
        return color;
    }

    public boolean isCreator() {
        return isCreator;
    }
}
