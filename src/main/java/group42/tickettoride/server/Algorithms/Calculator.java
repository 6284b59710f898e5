package group42.tickettoride.server.Algorithms;

import group42.tickettoride.server.model.CityGraph;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;

/**
 * Base for the graph-search calculators; holds the helper that resets route flags after a search.
 */
public class Calculator {

    /**
     * Sets the calculated flag back to false on every route in the list, and on the same track in
     * the other city's list, which CityNode.connectsTo marked with it. An empty list changes
     * nothing.
     */
    protected void clearConsideredRoutes(ArrayList<Route> consideredRoutes) {
        CityGraph graph = ServerModelRoot.instance().getCityGraph();
        for (Route r : consideredRoutes) {
            r.setCalculated(false);
            for (DestinationCard.CITY city : new DestinationCard.CITY[]{r.getCityA(), r.getCityB()}) {
                for (Route track : graph.getCityNode(city).getRoutes()) {
                    if (track.equals(r)) {
                        track.setCalculated(false);
                    }
                }
            }
        }
    }
}
