/*
 * Carries one client game under the ADD_GAME type; the reference is stored as passed, set only in
 * the constructor and exposed read-only.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.shared.command.CommandData;

public class AddGameCommandData extends CommandData {

    public AddGameCommandData(ClientGame game) {
        super(Type.ADD_GAME);
        this.game = game;
    }

    private ClientGame game;

    public ClientGame getGame() { return game; }

}
