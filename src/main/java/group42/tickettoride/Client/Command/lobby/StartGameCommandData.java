/*
 * Carries the id of the game to start under the START_GAME_CLIENT type, read back through
 * getStartGameId.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class StartGameCommandData extends CommandData {

    public StartGameCommandData(int gameId) {
        super(Type.START_GAME_CLIENT);
        this.gameId = gameId;
    }

    private int gameId;

    public int getStartGameId() { return gameId; }
}
