/*
 * Holds the game, player, route and train cards for a claim-route request, and tags it with the
 * CLAIM_ROUTE type through the CommandData constructor.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

public class ClaimRouteCommandData extends CommandData {
    private int gameId;
    private int playerId;
    private Route route;
    private List<TrainCard> trainCards;
    public ClaimRouteCommandData(int gameId, int playerId, Route route, List<TrainCard> trainCards) {
        super(Type.CLAIM_ROUTE);
        this.gameId = gameId;
        this.playerId = playerId;
        this.route = route;
        // The card list is stored by reference, not copied, so later changes the caller makes to
        // it are visible through getTrainCards.
        this.trainCards = trainCards;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public Route getRoute() {
        return route;
    }

    public List<TrainCard> getTrainCards() {
        return trainCards;
    }
}
