/*
 * Adds a game sent by the server to the client's games by passing the carried game to the shared
 * client facade; execution returns no result.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class AddGameCommand extends AddGameCommandData implements ICommand {

    public AddGameCommand(ClientGame game) {
        super(game);
    }

    public Result execute() {
        ClientFacade.instance().addGame(this.getGame());
        return null;
    }
}
