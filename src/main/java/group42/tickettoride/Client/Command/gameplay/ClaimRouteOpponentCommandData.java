/*
 * Carries a player id and a route under CLAIM_ROUTE_OPPONENT. ClaimRouteOpponentCommand subclasses
 * it and resolves the id through the client facade.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.Route;

/**
 * Payload for CLAIM_ROUTE_OPPONENT: the route another player claimed, without the cards spent.
 */
public class ClaimRouteOpponentCommandData extends CommandData {

    /**
     * The facade looks this id up. An id it cannot find makes the command drop the claim.
     */
    private int playerId;
    private Route route;

    public ClaimRouteOpponentCommandData(int playerId, Route route) {
        super(Type.CLAIM_ROUTE_OPPONENT);
        this.playerId = playerId;
        this.route = route;
    }

    public int getPlayerId() {
        return playerId;
    }

    public Route getRoute() {
        return route;
    }
}
