/*
 * Carries the player and game ids of a leave under the LEAVE_GAME_CLIENT type; the constructor
 * takes the player id first, and both stay read-only afterwards.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class LeaveGameCommandData extends CommandData {

    public LeaveGameCommandData(int inPlayerId, int inGameId) {
        super(Type.LEAVE_GAME_CLIENT);
        this.playerId = inPlayerId;
        this.gameId = inGameId;
    }

    private int playerId;
    private int gameId;

    public int getPlayerId() { return playerId; }
    public int getGameId() { return gameId; }
}
