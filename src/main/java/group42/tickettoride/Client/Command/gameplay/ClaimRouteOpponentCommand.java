/*
 * Applies another player's route claim by passing the player id and the route to the ClientFacade
 * singleton. If the facade throws PlayerNotFoundException, the claim is left unapplied, and only a
 * stack trace shows it.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.PlayerNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.Route;

public class ClaimRouteOpponentCommand extends ClaimRouteOpponentCommandData implements ICommand {

    public ClaimRouteOpponentCommand(int playerId, Route route) {
        super(playerId, route);
    }

    /**
     * An unknown player id is only logged; always returns null.
     */
    public Result execute() {
        try {
            ClientFacade.instance().claimRouteOpponentPlayer(this.getPlayerId(), this.getRoute());
        } catch (PlayerNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
