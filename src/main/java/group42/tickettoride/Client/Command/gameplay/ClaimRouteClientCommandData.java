/*
 * Carries a claimed route with the cards spent on it. ClaimRouteClientCommand extends this class,
 * so the fields CommandManager reads after its cast are the same ones execute later uses.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

/**
 * Payload for CLAIM_ROUTE_CLIENT: the route the client claimed and the train cards spent on it.
 */
public class ClaimRouteClientCommandData extends CommandData {

    private Route route;
    private List<TrainCard> trainCards;

    public ClaimRouteClientCommandData(Route route, List<TrainCard> trainCards) {
        // CommandManager switches on this fixed tag. The list is stored by reference, not copied,
        // so later changes made by the caller show through getTrainCards.
        super(Type.CLAIM_ROUTE_CLIENT);
        this.route = route;
        this.trainCards = trainCards;
    }

    public Route getRoute() {
        return route;
    }

    public List<TrainCard> getTrainCards() {
        return trainCards;
    }
}
