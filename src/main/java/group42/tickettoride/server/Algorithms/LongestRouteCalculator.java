/*
 * Finds each player's longest continuous chain of claimed routes, summing route lengths, and
 * tracks who holds the longest-route status in each game. calculateLongestRoute gets the length
 * from calculateLengthOfRoutes, which runs determineLongestLengthOfBranch as a depth-first search
 * from every node on the player's routes. It then compares that length with the record kept per
 * game id on the shared instance. The search clears the graph's calculated flags level by level
 * through clearConsideredRoutes.
 */
package group42.tickettoride.server.Algorithms;

import group42.tickettoride.server.model.CityGraph;
import group42.tickettoride.server.model.CityNode;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LongestRouteCalculator extends Calculator implements ILongestRouteCalculator {

    /**
     * The current record holder and length of each game, by game id, so one game's record does
     * not carry over into another.
     */
    private Map<Integer, Player> longestRoutePlayers = new ConcurrentHashMap<>();
    /**
     * A game with no entry reads as length 0 through getOrDefault, so the first positive length
     * sets the record.
     */
    private Map<Integer, Integer> longestRouteLengths = new ConcurrentHashMap<>();

    /**
     * The per-game records live on this instance, so they persist between calls only when callers
     * go through getInstance. main builds its own instance, which starts with empty maps.
     */
    private static final LongestRouteCalculator ourInstance = new LongestRouteCalculator();
    public static LongestRouteCalculator getInstance() {
        return ourInstance;
    }

    /**
     * Runs the calculation on a player whose sample routes form several loops, storing the result
     * on the player without printing it.
     */
    public static void main(String[] args) {
        HashSet<Route> routes = new HashSet<>();
        routes.add(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.KANSAS_CITY, 4, Route.ROUTECOLOR.BLACK));
        routes.add(new Route(DestinationCard.CITY.KANSAS_CITY, DestinationCard.CITY.OKLAHOMA_CITY, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.DALLAS, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.DALLAS, DestinationCard.CITY.EL_PASO, 4, Route.ROUTECOLOR.RED));
        routes.add(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.EL_PASO, 5, Route.ROUTECOLOR.YELLOW));
        routes.add(new Route(DestinationCard.CITY.EL_PASO, DestinationCard.CITY.SANTA_FE, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.SANTA_FE, DestinationCard.CITY.DENVER, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.DENVER, 4, Route.ROUTECOLOR.RED));
        routes.add(new Route(DestinationCard.CITY.OKLAHOMA_CITY, DestinationCard.CITY.SANTA_FE, 3, Route.ROUTECOLOR.BLUE));

        Player p = new Player(1,2,0);
        Game g = new Game(3,"test",5);
        p.setRoutes(routes);

        LongestRouteCalculator l = new LongestRouteCalculator();
        l.calculateLongestRoute(p, g);

    }

    private LongestRouteCalculator() {
    }

    /**
     * Take a game whose record is 10, held by A. B at 12 takes it: 12 is stored, A and every other
     * player lose the status, and B gains it. C later at 12 ties and gains the status too, while B
     * keeps it. The record only changes on a strictly longer length.
     */
    @Override
    public void calculateLongestRoute(Player p, Game g) {
        HashSet<Route> routes = p.getRoutes();
        int thisPlayerLongestRouteLength = calculateLengthOfRoutes(routes);
        p.setLongestRouteLength(thisPlayerLongestRouteLength);

        Player longestRoutePlayer = longestRoutePlayers.get(g.getId());
        int longestRouteLength = longestRouteLengths.getOrDefault(g.getId(), 0);

        // Longest, unique route
        if (thisPlayerLongestRouteLength > longestRouteLength) {
            if (longestRoutePlayer != null) {
                longestRoutePlayer.setLongestRouteStatus(false);
            }
            longestRouteLength = thisPlayerLongestRouteLength;
            longestRoutePlayer = p;
            longestRouteLengths.put(g.getId(), longestRouteLength);
            longestRoutePlayers.put(g.getId(), longestRoutePlayer);
            p.setLongestRouteStatus(true);

            for (Player player : g.getPlayers()) {
                if (!player.equals(longestRoutePlayer)) {
                    player.setLongestRouteStatus(false);
                }
            }
        // Tie with the current longest route
        } else if (thisPlayerLongestRouteLength == longestRouteLength) {
            p.setLongestRouteStatus(true);
        }
    }

    /**
     * Every node is tried as the start, since the longest chain may begin anywhere, and the
     * maximum is kept; with no nodes the result is 0.
     */
    public int calculateLengthOfRoutes(HashSet<Route> routes) {
        ServerModelRoot root = ServerModelRoot.instance();
        CityGraph graph = root.getCityGraph();
        int longestRouteSoFar = 0;

        ArrayList<CityNode> cityNodeArrayList = graph.getCityNodesFromGraph(routes);
        for (int i = 0; i < cityNodeArrayList.size(); i++) {
            CityNode currentCityNode = cityNodeArrayList.get(i);
            int result = determineLongestLengthOfBranch(currentCityNode, cityNodeArrayList, 0, routes);
            longestRouteSoFar = Math.max(longestRouteSoFar, result);
        }
        return longestRouteSoFar;
    }

    /**
     * Returns the largest total reachable from currentCityNode, including lengthSoFar; a node with
     * no further route returns lengthSoFar unchanged. In the sample, DENVER to KANSAS_CITY (4)
     * then KANSAS_CITY to OKLAHOMA_CITY (2) arrives with lengthSoFar 6.
     */
    private int determineLongestLengthOfBranch(CityNode currentCityNode, ArrayList<CityNode> allCityNodes, int lengthSoFar, HashSet<Route> routesClaimed) {
        int longestLength = lengthSoFar;
        Route result;
        ArrayList<Route> consideredRoutes = new ArrayList<>();
        for (int i=0; i < allCityNodes.size(); i++) {
            CityNode nextCityNode = allCityNodes.get(i);

            if ((result = currentCityNode.connectsTo(nextCityNode, routesClaimed)) != null) {
                consideredRoutes.add(result);
                int branchLength = determineLongestLengthOfBranch(nextCityNode, allCityNodes, (result.getLength() + lengthSoFar), routesClaimed);
                longestLength = Math.max(branchLength, longestLength);
            }
        }

        // Frees this level's routes so sibling branches and later starting nodes can walk them in
        // other orders.
        clearConsideredRoutes(consideredRoutes);

        return longestLength;
    }

}
