/*
 * Marks a player's destination cards as claimed when the player's own routes link both cities on
 * the card. verifyCompletedDestinationCards picks, for each unclaimed card, the player's city
 * nodes at either end. It passes each to checkBranchForCompletion, a depth-first search over the
 * player's route set. The search relies on the calculated flags on the city graph from
 * ServerModelRoot, and each search level clears its own flags through clearConsideredRoutes before
 * it returns.
 */
package group42.tickettoride.server.Algorithms;

import group42.tickettoride.server.model.CityGraph;
import group42.tickettoride.server.model.CityNode;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.model.Card;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.DestinationCardHand;
import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DestinationCardCalculator extends Calculator implements IDestinationCardCalculator {

    /**
     * Single shared instance; the private constructor leaves getInstance as the only way in from
     * other classes.
     */
    private static final DestinationCardCalculator instance = new DestinationCardCalculator();
    public static DestinationCardCalculator getInstance() { return instance; }

    /**
     * Builds a player holding a set of sample routes and three destination cards, then runs the
     * completion check on them without printing anything.
     */
    public static void main(String[] args) {
        HashSet<Route> routes = new HashSet<>();
        routes.add(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.HELENA, 3, Route.ROUTECOLOR.PINK));
        routes.add(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.DENVER, 3, Route.ROUTECOLOR.RED));
        routes.add(new Route(DestinationCard.CITY.DENVER, DestinationCard.CITY.HELENA, 4, Route.ROUTECOLOR.GREEN));
        routes.add(new Route(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.HELENA, 3, Route.ROUTECOLOR.PINK));
        routes.add(new Route(DestinationCard.CITY.HELENA, DestinationCard.CITY.DULUTH, 6, Route.ROUTECOLOR.ORANGE));
        routes.add(new Route(DestinationCard.CITY.DULUTH, DestinationCard.CITY.OMAHA, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.KANSAS_CITY, 1, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.KANSAS_CITY, DestinationCard.CITY.ST_LOUIS, 2, Route.ROUTECOLOR.BLUE));
        routes.add(new Route(DestinationCard.CITY.ST_LOUIS, DestinationCard.CITY.CHICAGO, 2, Route.ROUTECOLOR.WHITE));
        routes.add(new Route(DestinationCard.CITY.CHICAGO, DestinationCard.CITY.DULUTH, 3, Route.ROUTECOLOR.RED));
        routes.add(new Route(DestinationCard.CITY.OMAHA, DestinationCard.CITY.CHICAGO, 4, Route.ROUTECOLOR.BLUE));
        routes.add(new Route(DestinationCard.CITY.CHICAGO, DestinationCard.CITY.TORONTO, 4, Route.ROUTECOLOR.WHITE));
        routes.add(new Route(DestinationCard.CITY.TORONTO, DestinationCard.CITY.MONTREAL, 3, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.MONTREAL, DestinationCard.CITY.NEW_YORK, 4, Route.ROUTECOLOR.BLUE));
        routes.add(new Route(DestinationCard.CITY.MONTREAL, DestinationCard.CITY.BOSTON, 2, Route.ROUTECOLOR.GRAY));
        routes.add(new Route(DestinationCard.CITY.SEATTLE, DestinationCard.CITY.CALGARY, 4, Route.ROUTECOLOR.GRAY));

        DestinationCard destCard1 = new DestinationCard(DestinationCard.CITY.KANSAS_CITY, DestinationCard.CITY.SEATTLE, -12);
        DestinationCard destCard2 = new DestinationCard(DestinationCard.CITY.SALT_LAKE, DestinationCard.CITY.BOSTON, 30000);
        DestinationCard destCard3 = new DestinationCard(DestinationCard.CITY.DULUTH, DestinationCard.CITY.MIAMI, 54321);

        Player p = new Player(1,2,0);
        Game g = new Game(3,"test",5);
        List<DestinationCard> testDestCards = new ArrayList<>();
        testDestCards.add(destCard1);
        testDestCards.add(destCard2);
        testDestCards.add(destCard3);
        p.addDestinationCards(testDestCards);
        p.setRoutes(routes);

        DestinationCardCalculator d = new DestinationCardCalculator();
        d.verifyCompletedDestinationCards(p);
    }

    private DestinationCardCalculator() {}

    /**
     * Unclaimed cards are checked one at a time and claimed cards are skipped, so a card is never
     * claimed twice. If no player node matches either end of a card, no search runs and the card
     * stays unclaimed.
     */
    @Override
    public void verifyCompletedDestinationCards(Player p) {
        DestinationCardHand playerDestCards = p.getDestinationCardHand();
        List<Card> destCardsList = playerDestCards.getListOfCards();
        HashSet<Route> playerRoutes = p.getRoutes();
        ServerModelRoot root = ServerModelRoot.instance();
        CityGraph graph = root.getCityGraph();

        // Every search starts from, and steps only to, nodes in this list.
        ArrayList<CityNode> playerCityNodes = graph.getCityNodesFromGraph(playerRoutes);

        for (Card card : destCardsList) {
            // The cast requires the hand to hold only DestinationCard objects; any other Card
            // throws ClassCastException.
            DestinationCard destCard = (DestinationCard)card;
            if (!destCard.isClaimed()) {
                DestinationCard.CITY destinationCityA = destCard.getCityA();
                DestinationCard.CITY destinationCityB = destCard.getCityB();
                ArrayList<Route> currentPath = new ArrayList<>();
                for (CityNode currentCityNode : playerCityNodes) {
                    DestinationCard.CITY cityNodeName = currentCityNode.getCityName();
                    // A node at either end starts a search for the other end. For the KANSAS_CITY
                    // to SEATTLE card, a SEATTLE node searches for KANSAS_CITY.
                    if (cityNodeName == destinationCityA || cityNodeName == destinationCityB) {
                        DestinationCard.CITY cityNodeDestinationCity;
                        if (cityNodeName == destinationCityA) {
                            cityNodeDestinationCity = destinationCityB;
                        }
                        else {
                            cityNodeDestinationCity = destinationCityA;
                        }
                        boolean connected = checkBranchForCompletion(currentCityNode, playerCityNodes, cityNodeDestinationCity, playerRoutes);
                        if (connected) {
                            // The first successful search claims the card and stops trying other
                            // starting nodes.
                            destCard.gotClaimed();
                            break;
                        } else {
                            // A failed attempt resets the graph's calculated flags, so the next
                            // starting node begins with no route still flagged.
                            graph.clearCalculatedRoutes();
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first search from currentCityNode to destinationCity over routesClaimed. Each
     * neighbour reached by a non-null route is either the target, which ends the search, or the
     * root of a deeper search. The method returns true as soon as any branch arrives and false
     * once all neighbours are tried.
     */
    private boolean checkBranchForCompletion(CityNode currentCityNode, ArrayList<CityNode> playerCityNodes, DestinationCard.CITY destinationCity, HashSet<Route> routesClaimed) {
        boolean wasFound = false;
        Route result;
        ArrayList<Route> consideredRoutes = new ArrayList<>();
        for (CityNode nextPlayersCityNode : playerCityNodes) {
            result = currentCityNode.connectsTo(nextPlayersCityNode, routesClaimed);
            // A null result means no usable claimed route links the two nodes, so that node is
            // skipped.
            if (result != null) {
                consideredRoutes.add(result);
                if (nextPlayersCityNode.getCityName() == destinationCity) {
                    wasFound = true;
                    break;
                } else {
                    wasFound = checkBranchForCompletion(nextPlayersCityNode, playerCityNodes, destinationCity, routesClaimed);
                    if (wasFound) {
                        break;
                    }
                }
            }
        }

        // Runs on success and on failure alike. Without it, routes used at this level would stay
        // blocked for sibling branches and later cards.
        clearConsideredRoutes(consideredRoutes);

        return wasFound;
    }

}
