/*
 * Holds only the id of the game to start, and tags the command as START_GAME through the
 * CommandData constructor.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class StartGameCommandData  extends CommandData {
    private int gameId;

    public StartGameCommandData(int gameId) {
        super(Type.START_GAME);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }
}
