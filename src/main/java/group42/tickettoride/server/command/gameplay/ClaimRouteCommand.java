/*
 * Wraps a route-claim request so the server can run it. The inherited game id, player id, route
 * and train cards are read back through getters and passed to the shared ServerFacade singleton,
 * and its Result is returned unchanged.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

public class ClaimRouteCommand extends ClaimRouteCommandData implements ICommand {
    public ClaimRouteCommand(int gameId, int playerId, Route route, List<TrainCard> trainCards) {
        super(gameId, playerId, route, trainCards);
    }
    @Override
    public Result execute() {
        // Nothing is validated before this call; the arguments go in the order game, player,
        // route, cards.
        return ServerFacade.instance().claimRoute(this.getGameId(), this.getPlayerId(), this.getRoute(), this.getTrainCards());
    }
}
