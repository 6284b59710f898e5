/*
 * Carries the client player for a join under the JOIN_GAME_CLIENT type; the player is set once in
 * the constructor and read through getClientPlayer.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.shared.command.CommandData;

public class JoinGameCommandData extends CommandData {

    public JoinGameCommandData(ClientPlayer player) {
        super(Type.JOIN_GAME_CLIENT);
        this.player = player;
    }

    private ClientPlayer player;

    public ClientPlayer getClientPlayer() { return player; }
}
