/*
 * Stores only a game id and tags the command with GET_END_GAME_DATA_SERVER through the CommandData
 * constructor.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class GetEndGameCommandClientData  extends CommandData {
    private int gameId;


    public GetEndGameCommandClientData(int gameId) {
        super(Type.GET_END_GAME_DATA_SERVER);
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }
}
