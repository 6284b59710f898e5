/*
 * Carries a player id, then a game id, under LEAVE_GAME. A client-package class with the same name
 * carries LEAVE_GAME_CLIENT, so the import decides which one is meant.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class LeaveGameCommandData extends CommandData {

    private int playerId;
    private int gameId;

    public LeaveGameCommandData(int playerId, int gameId) {
        super(Type.LEAVE_GAME);
        this.playerId = playerId;
        this.gameId = gameId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getGameId() {
        return gameId;
    }
}
