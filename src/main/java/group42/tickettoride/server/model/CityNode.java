package group42.tickettoride.server.model;

import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Represents a single city as a node in the game map graph
 */
public class CityNode {

    /* A city node has a name, e.g. 'Boise', 'Pittsburgh', etc.*/
    private DestinationCard.CITY cityName;

    /* A city node has routes to other cities, these are used to cycle to other cities by traversing these routes */
    private ArrayList<Route> routes;

    public CityNode(DestinationCard.CITY cityName, ArrayList<Route> r) {
        this.cityName = cityName;
        this.routes = r;
    }

    @Override
    public String toString() {
        return cityName.toString();
    }

    public DestinationCard.CITY getCityName() {
        return cityName;
    }

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    /*
     * Returns a not yet calculated route between this city and the other city if the player
     * has claimed a route between them, marking it as calculated on both cities
     */
    public Route connectsTo(CityNode otherCity, HashSet<Route> routesClaimed) {

        DestinationCard.CITY otherCityName = otherCity.getCityName();

        // CityNode does not override equals, so this is an identity check, and a node never
        // connects to itself.
        if(equals(otherCity)) return null;

        // verify that player has a Route to the second City
        boolean playerHasRoute = verifyPlayerHasRoute(routesClaimed, otherCityName);

        // if the player hasn't claimed a route to the otherCity, implicitly no path exists
        if(!playerHasRoute) return null;

        for(Route route : routes) {

            // Routes already marked calculated are skipped, so each route is handed out at most
            // once until clearCalculatedRoutes resets it.
            if(route.hasCity(otherCityName) && !route.getCalculatedStatus()) {

                route.setCalculated(true);
                // The matching route in the other city's list is marked too, so a later traversal
                // from that city does not return the same connection again.
                setOtherRouteCalculated(otherCity, route);
                return route;
            }
        }

        return null;
    }

    /**
     * Returns true if any claimed route touches both this city and the other city; an empty set
     * always gives false.
     */
    public boolean verifyPlayerHasRoute(HashSet<Route> routesClaimed, DestinationCard.CITY otherCityName) {

        // verify that player has a Route to the second City
        for(Route claimedRoute : routesClaimed) {
            if(claimedRoute.hasCity(this.cityName) && claimedRoute.hasCity(otherCityName)) return true;
        }

        return false;
    }

    private void setOtherRouteCalculated(CityNode otherCity, Route thisRoute) {

        ArrayList<Route> otherCityRoutes = otherCity.getRoutes();
        for(Route otherCityRoute : otherCityRoutes) {

            if(otherCityRoute.equals(thisRoute)) {

                otherCityRoute.setCalculated(true);
                break;
            }
        }
    }

    /**
     * Only this node's routes are reset, so every node must be cleared before a fresh traversal.
     */
    public void clearCalculatedRoutes() {

        for(Route r : routes) {
            r.setCalculated(false);
        }
    }


}
