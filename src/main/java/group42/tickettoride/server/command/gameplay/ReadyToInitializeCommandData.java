/*
 * Carries a game id and a player id under READY_TO_INITIALIZE. The client CommandManager has no
 * case for this tag and throws InvalidTypeException for it.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class ReadyToInitializeCommandData extends CommandData {

    private int gameId;
    private int playerId;

    public ReadyToInitializeCommandData(int gameId, int playerId) {
        super(Type.READY_TO_INITIALIZE);
        this.gameId = gameId;
        this.playerId = playerId;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }
}
