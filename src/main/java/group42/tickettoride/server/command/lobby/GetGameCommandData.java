/*
 * Holds just the id of the game to look up, and tags the command as GET_GAME.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class GetGameCommandData  extends CommandData {
    private int gameId;

    public GetGameCommandData(int gameId) {
        super(Type.GET_GAME);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }
}
