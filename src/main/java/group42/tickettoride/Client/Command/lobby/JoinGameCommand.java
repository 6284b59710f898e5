/*
 * Records a join in the client model by passing the carried client player to the shared facade; an
 * unknown game is only printed, not reported to the caller, and execution returns null.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.GameNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class JoinGameCommand extends JoinGameCommandData implements ICommand {

    public JoinGameCommand(ClientPlayer player) {
        super(player);
    }

    public Result execute() {
        try {
            ClientFacade.instance().joinGame(this.getClientPlayer());
        } catch (GameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
