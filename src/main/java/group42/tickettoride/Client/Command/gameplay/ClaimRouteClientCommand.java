/*
 * Applies the client player's own route claim to the local model. CommandManager builds this
 * command from CLAIM_ROUTE_CLIENT data, and execute passes the stored route and spent train cards
 * to the ClientFacade singleton.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

public class ClaimRouteClientCommand extends ClaimRouteClientCommandData implements ICommand {

    public ClaimRouteClientCommand(Route route, List<TrainCard> trainCards) {
        super(route, trainCards);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().claimRouteClientPlayer(this.getRoute(), this.getTrainCards());
        return null;
    }
}
