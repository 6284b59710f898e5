/*
 * Carries the opponent player to add under the ADD_PLAYER_TO_GAME type; the player is set once in
 * the constructor and only read afterwards.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.shared.command.CommandData;

public class AddOpponentPlayerToGameCommandData extends CommandData {

    private OpponentPlayer opponentPlayer;

    public AddOpponentPlayerToGameCommandData(OpponentPlayer opponentPlayer) {
        super(Type.ADD_PLAYER_TO_GAME);
        this.opponentPlayer = opponentPlayer;
    }

    public OpponentPlayer getOpponentPlayer() { return opponentPlayer; }
}
