package group42.tickettoride.server.Algorithms;

import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;

/**
 * Base for the graph-search calculators; holds the helper that resets route flags after a search.
 */
public class Calculator {

    /**
     * Sets the calculated flag back to false on every route in the list. An empty list changes
     * nothing.
     */
    protected void clearConsideredRoutes(ArrayList<Route> consideredRoutes) {
        for (Route r : consideredRoutes) {
            r.setCalculated(false);
        }
    }
}
