/*
 * Builds a fixed adjacency structure for the game map in the constructor: 36 CityNode objects,
 * each given the list of Route objects that touch its city. Where a block follows a city it
 * connects to, it reuses the Route object still held in a local slot, so neighbouring nodes often
 * share one object. getCityNode finds a node by scanning that list for a city enum value.
 * clearCalculatedRoutes passes a reset down to every node. getCityNodesFromGraph turns a set of
 * routes into the distinct nodes at their ends, looking them up in the graph held by
 * ServerModelRoot rather than in the instance it is called on.
 */
package group42.tickettoride.server.model;

import group42.tickettoride.shared.model.DestinationCard.CITY;
import group42.tickettoride.shared.model.Route;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * CityGraph of the whole USA map. Contains all hardcoded routes in a graph structure.
 * Also handles getting CityNodes from CityGraph and clearing server-side calculated routes
 *      across the whole graph.
 */
public class CityGraph {
    /**
     * Holds one node per city in build order, from Vancouver first to Chicago last. Each city
     * appears once, so getCityNode's last match is its only match. Adding a second node for a city
     * would make lookups return the later one.
     */
    private ArrayList<CityNode> cityGraph = new ArrayList<>();

    public CityGraph() {
        /*
         * Each city node gets every route touching it. A route shared with the previously
         * built city is reused by assigning the earlier variable instead of creating a new Route.
         */
        Route one = null;
        // The seven slots are reused by every city block. Seven is enough because no city takes
        // more: Helena, Denver and Pittsburgh each take exactly seven. After a block ends its
        // slots keep their routes, and the next block copies the shared route from whichever slot
        // holds it. Reordering blocks or reassigning a slot changes which Route object two nodes
        // share.
        Route two = null;
        Route three = null;
        Route four = null;
        Route five = null;
        Route six = null;
        Route seven = null;
        // Replaced with a new list for each city, so every CityNode receives a distinct list
        // object and a later block never adds to an earlier node's list.
        ArrayList<Route> routes = null;

        // Vancouver
        one = new Route(CITY.VANCOUVER, CITY.SEATTLE, 1, Route.ROUTECOLOR.GRAY);
        two = new Route(CITY.VANCOUVER, CITY.CALGARY, 3, Route.ROUTECOLOR.GRAY);
        three = one;
        // one still holds Vancouver–Seattle when the Seattle block runs. That block adds it
        // without reassigning it, so both nodes hold the same Route object.
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        CityNode c = new CityNode(CITY.VANCOUVER, routes);
        cityGraph.add(c);

        // Seattle
        two = new Route(CITY.CALGARY, CITY.SEATTLE, 4, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.SEATTLE, CITY.HELENA, 6, Route.ROUTECOLOR.YELLOW);
        four = new Route(CITY.SEATTLE, CITY.PORTLAND, 1, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        // one was not reassigned for Seattle and still refers to the Vancouver–Seattle route built
        // in the Vancouver block.
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.SEATTLE, routes);
        cityGraph.add(c);

        // Portland
        one = four;
        two = new Route(CITY.PORTLAND, CITY.SALT_LAKE, 6, Route.ROUTECOLOR.BLUE);
        three = new Route(CITY.PORTLAND, CITY.SAN_FRANCISCO, 5, Route.ROUTECOLOR.PINK);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.PORTLAND, routes);
        cityGraph.add(c);

        // San Francisco
        one = three;
        two = new Route(CITY.SAN_FRANCISCO, CITY.SALT_LAKE, 5, Route.ROUTECOLOR.ORANGE);
        three = new Route(CITY.SAN_FRANCISCO, CITY.LOS_ANGELES, 3, Route.ROUTECOLOR.PINK);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.SAN_FRANCISCO, routes);
        cityGraph.add(c);

        // Los Angeles
        one = three;
        two = new Route(CITY.LOS_ANGELES, CITY.LAS_VEGAS, 2, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.LOS_ANGELES, CITY.PHOENIX, 3, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.LOS_ANGELES, CITY.EL_PASO, 6, Route.ROUTECOLOR.BLACK);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.LOS_ANGELES, routes);
        cityGraph.add(c);

        // Calgary
        one = new Route(CITY.CALGARY, CITY.VANCOUVER, 3, Route.ROUTECOLOR.GRAY);
        two = new Route(CITY.CALGARY, CITY.SEATTLE, 4, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.CALGARY, CITY.HELENA, 4, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.CALGARY, CITY.WINNIPEG, 6, Route.ROUTECOLOR.WHITE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.CALGARY, routes);
        cityGraph.add(c);

        // Helena
        one = three;
        // This is a new object, separate from the Seattle–Helena route Seattle holds, and it lists
        // the cities in the other order.
        two = new Route(CITY.HELENA, CITY.SEATTLE, 6, Route.ROUTECOLOR.YELLOW);
        three = new Route(CITY.HELENA, CITY.SALT_LAKE, 3, Route.ROUTECOLOR.PINK);
        four = new Route(CITY.HELENA, CITY.DENVER, 4, Route.ROUTECOLOR.GREEN);
        five = new Route(CITY.HELENA, CITY.OMAHA, 5, Route.ROUTECOLOR.RED);
        six = new Route(CITY.HELENA, CITY.DULUTH, 6, Route.ROUTECOLOR.ORANGE);
        seven = new Route(CITY.HELENA, CITY.WINNIPEG, 4, Route.ROUTECOLOR.BLUE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        routes.add(seven);
        c = new CityNode(CITY.HELENA, routes);
        cityGraph.add(c);

        // Salt Lake
        one = three;
        // Salt Lake–Portland is a new object, separate from the Portland–Salt Lake route the
        // Portland node holds.
        two = new Route(CITY.SALT_LAKE, CITY.PORTLAND, 6, Route.ROUTECOLOR.BLUE);
        three = new Route(CITY.SALT_LAKE, CITY.SAN_FRANCISCO, 5, Route.ROUTECOLOR.ORANGE);
        four = new Route(CITY.SALT_LAKE, CITY.LAS_VEGAS, 3, Route.ROUTECOLOR.ORANGE);
        five = new Route(CITY.SALT_LAKE, CITY.DENVER, 3, Route.ROUTECOLOR.RED);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.SALT_LAKE, routes);
        cityGraph.add(c);

        // Las Vegas
        one = four;
        two = new Route(CITY.LAS_VEGAS, CITY.LOS_ANGELES, 2, Route.ROUTECOLOR.GRAY);
        // Only one and two go into this list. Slots three to five still hold Salt Lake routes, but
        // they are ignored here and overwritten by the Phoenix block.
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        c = new CityNode(CITY.LAS_VEGAS, routes);
        cityGraph.add(c);

        // Phoenix
        one = new Route(CITY.PHOENIX, CITY.LOS_ANGELES, 3, Route.ROUTECOLOR.GRAY);
        two = new Route(CITY.PHOENIX, CITY.DENVER, 5, Route.ROUTECOLOR.WHITE);
        three = new Route(CITY.PHOENIX, CITY.SANTA_FE, 3, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.PHOENIX, CITY.EL_PASO, 3, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.PHOENIX, routes);
        cityGraph.add(c);

        // El Paso
        one = four;
        two = new Route(CITY.EL_PASO, CITY.LOS_ANGELES, 6, Route.ROUTECOLOR.BLACK);
        three = new Route(CITY.EL_PASO, CITY.SANTA_FE, 2, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.EL_PASO, CITY.OKLAHOMA_CITY, 5, Route.ROUTECOLOR.YELLOW);
        five = new Route(CITY.EL_PASO, CITY.DALLAS, 4, Route.ROUTECOLOR.RED);
        six = new Route(CITY.EL_PASO, CITY.HOUSTON, 6, Route.ROUTECOLOR.GREEN);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        c = new CityNode(CITY.EL_PASO, routes);
        cityGraph.add(c);

        // Santa Fe
        one = three;
        two = new Route(CITY.SANTA_FE, CITY.PHOENIX, 3, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.SANTA_FE, CITY.DENVER, 2, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.SANTA_FE, CITY.OKLAHOMA_CITY, 3, Route.ROUTECOLOR.BLUE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.SANTA_FE, routes);
        cityGraph.add(c);

        // Denver
        one = three;
        two = new Route(CITY.DENVER, CITY.PHOENIX, 5, Route.ROUTECOLOR.WHITE);
        three = new Route(CITY.DENVER, CITY.SALT_LAKE, 3, Route.ROUTECOLOR.YELLOW);
        four = new Route(CITY.DENVER, CITY.HELENA, 4, Route.ROUTECOLOR.GREEN);
        five = new Route(CITY.DENVER, CITY.OMAHA, 4, Route.ROUTECOLOR.PINK);
        six = new Route(CITY.DENVER, CITY.KANSAS_CITY, 4, Route.ROUTECOLOR.BLACK);
        // seven is kept for the Oklahoma City block, which reads it as its first route.
        seven = new Route(CITY.DENVER, CITY.OKLAHOMA_CITY, 4, Route.ROUTECOLOR.RED);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        routes.add(seven);
        c = new CityNode(CITY.DENVER, routes);
        cityGraph.add(c);

        // Oklahoma City
        one = seven;
        two = new Route(CITY.OKLAHOMA_CITY, CITY.SANTA_FE, 3, Route.ROUTECOLOR.BLUE);
        three = new Route(CITY.OKLAHOMA_CITY, CITY.EL_PASO, 5, Route.ROUTECOLOR.YELLOW);
        four = new Route(CITY.OKLAHOMA_CITY, CITY.DALLAS, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.OKLAHOMA_CITY, CITY.LITTLE_ROCK, 2, Route.ROUTECOLOR.GRAY);
        six = new Route(CITY.OKLAHOMA_CITY, CITY.KANSAS_CITY, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        c = new CityNode(CITY.OKLAHOMA_CITY, routes);
        cityGraph.add(c);

        // Dallas
        one = four;
        two = new Route(CITY.DALLAS, CITY.EL_PASO, 4, Route.ROUTECOLOR.RED);
        three = new Route(CITY.DALLAS, CITY.HOUSTON, 1, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.DALLAS, CITY.LITTLE_ROCK, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.DALLAS, routes);
        cityGraph.add(c);

        // Houston
        one = three;
        two = new Route(CITY.HOUSTON, CITY.EL_PASO, 6, Route.ROUTECOLOR.GREEN);
        three = new Route(CITY.HOUSTON, CITY.NEW_ORLEANS, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.HOUSTON, routes);
        cityGraph.add(c);

        // New Orleans
        one = three;
        two = new Route(CITY.NEW_ORLEANS, CITY.LITTLE_ROCK, 3, Route.ROUTECOLOR.GREEN);
        three = new Route(CITY.NEW_ORLEANS, CITY.ATLANTA, 4, Route.ROUTECOLOR.ORANGE);
        four = new Route(CITY.NEW_ORLEANS, CITY.MIAMI, 6, Route.ROUTECOLOR.RED);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.NEW_ORLEANS, routes);
        cityGraph.add(c);

        // Miami
        one = four;
        two = new Route(CITY.MIAMI, CITY.ATLANTA, 5, Route.ROUTECOLOR.BLUE);
        three = new Route(CITY.MIAMI, CITY.CHARLESTON, 4, Route.ROUTECOLOR.PINK);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.MIAMI, routes);
        cityGraph.add(c);

        // Atlanta
        one = two;
        two = new Route(CITY.ATLANTA, CITY.NEW_ORLEANS, 4, Route.ROUTECOLOR.YELLOW);
        three = new Route(CITY.ATLANTA, CITY.NASHVILLE, 1, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.ATLANTA, CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.ATLANTA, CITY.CHARLESTON, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.ATLANTA, routes);
        cityGraph.add(c);

        // Charleston
        one = five;
        two = new Route(CITY.CHARLESTON, CITY.MIAMI, 4, Route.ROUTECOLOR.PINK);
        three = new Route(CITY.CHARLESTON, CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.CHARLESTON, routes);
        cityGraph.add(c);

        // Raleigh
        one = three;
        two = new Route(CITY.RALEIGH, CITY.ATLANTA, 2, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.RALEIGH, CITY.NASHVILLE, 3, Route.ROUTECOLOR.BLACK);
        four = new Route(CITY.RALEIGH, CITY.PITTSBURGH, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.RALEIGH, CITY.WASHINGTON, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.RALEIGH, routes);
        cityGraph.add(c);

        // Nashville
        one = three;
        two = new Route(CITY.NASHVILLE, CITY.ATLANTA, 1, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.NASHVILLE, CITY.LITTLE_ROCK, 3, Route.ROUTECOLOR.WHITE);
        four = new Route(CITY.NASHVILLE, CITY.ST_LOUIS, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.NASHVILLE, CITY.PITTSBURGH, 4, Route.ROUTECOLOR.YELLOW);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.NASHVILLE, routes);
        cityGraph.add(c);

        // Little Rock
        one = three;
        two = new Route(CITY.LITTLE_ROCK, CITY.NEW_ORLEANS, 3, Route.ROUTECOLOR.GREEN);
        three = new Route(CITY.LITTLE_ROCK, CITY.DALLAS, 2, Route.ROUTECOLOR.GRAY);
        four = new Route(CITY.LITTLE_ROCK, CITY.OKLAHOMA_CITY, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.LITTLE_ROCK, CITY.ST_LOUIS, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.LITTLE_ROCK, routes);
        cityGraph.add(c);

        // St. Louis
        one = five;
        two = new Route(CITY.ST_LOUIS, CITY.KANSAS_CITY, 2, Route.ROUTECOLOR.PINK);
        three = new Route(CITY.ST_LOUIS, CITY.CHICAGO, 2, Route.ROUTECOLOR.WHITE);
        four = new Route(CITY.ST_LOUIS, CITY.PITTSBURGH, 5, Route.ROUTECOLOR.GREEN);
        five = new Route(CITY.ST_LOUIS, CITY.NASHVILLE, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.ST_LOUIS, routes);
        cityGraph.add(c);

        // Kansas City
        one = two;
        two = new Route(CITY.KANSAS_CITY, CITY.OKLAHOMA_CITY, 2, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.KANSAS_CITY, CITY.DENVER, 4, Route.ROUTECOLOR.ORANGE);
        four = new Route(CITY.KANSAS_CITY, CITY.OMAHA, 1, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.KANSAS_CITY, routes);
        cityGraph.add(c);

        // Omaha
        one = four;
        two = new Route(CITY.OMAHA, CITY.DENVER, 4, Route.ROUTECOLOR.PINK);
        three = new Route(CITY.OMAHA, CITY.HELENA, 5, Route.ROUTECOLOR.RED);
        four = new Route(CITY.OMAHA, CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.OMAHA, CITY.CHICAGO, 4, Route.ROUTECOLOR.BLUE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.OMAHA, routes);
        cityGraph.add(c);

        // Duluth
        one = four;
        two = new Route(CITY.DULUTH, CITY.HELENA, 6, Route.ROUTECOLOR.ORANGE);
        three = new Route(CITY.DULUTH, CITY.WINNIPEG, 4, Route.ROUTECOLOR.BLACK);
        four = new Route(CITY.DULUTH, CITY.SAULT_ST_MARIE, 3, Route.ROUTECOLOR.GRAY);
        five = new Route(CITY.DULUTH, CITY.TORONTO, 6, Route.ROUTECOLOR.PINK);
        six = new Route(CITY.DULUTH, CITY.CHICAGO, 3, Route.ROUTECOLOR.RED);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        c = new CityNode(CITY.DULUTH, routes);
        cityGraph.add(c);

        // Sault St. Marie
        one = four;
        two = new Route(CITY.SAULT_ST_MARIE, CITY.WINNIPEG, 6, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.SAULT_ST_MARIE, CITY.MONTREAL, 5, Route.ROUTECOLOR.BLACK);
        four = new Route(CITY.SAULT_ST_MARIE, CITY.TORONTO, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.SAULT_ST_MARIE, routes);
        cityGraph.add(c);

        // Winnipeg
        one = two;
        two = new Route(CITY.WINNIPEG, CITY.DULUTH, 4, Route.ROUTECOLOR.BLACK);
        three = new Route(CITY.WINNIPEG, CITY.CALGARY, 6, Route.ROUTECOLOR.WHITE);
        four = new Route(CITY.WINNIPEG, CITY.HELENA, 4, Route.ROUTECOLOR.BLUE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.WINNIPEG, routes);
        cityGraph.add(c);

        // Montreal
        one = new Route(CITY.MONTREAL, CITY.SAULT_ST_MARIE, 5, Route.ROUTECOLOR.BLACK);
        two = new Route(CITY.MONTREAL, CITY.TORONTO, 3, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.MONTREAL, CITY.NEW_YORK, 3, Route.ROUTECOLOR.BLUE);
        four = new Route(CITY.MONTREAL, CITY.BOSTON, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.MONTREAL, routes);
        cityGraph.add(c);

        // Boston
        one = four;
        two = new Route(CITY.BOSTON, CITY.NEW_YORK, 2, Route.ROUTECOLOR.YELLOW);
        // Boston gets only two routes. The other slots are ignored until the next block overwrites
        // them.
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        c = new CityNode(CITY.BOSTON, routes);
        cityGraph.add(c);

        // New York
        one = two;
        two = new Route(CITY.NEW_YORK, CITY.MONTREAL, 3, Route.ROUTECOLOR.BLUE);
        three = new Route(CITY.NEW_YORK, CITY.PITTSBURGH, 2, Route.ROUTECOLOR.WHITE);
        four = new Route(CITY.NEW_YORK, CITY.WASHINGTON, 2, Route.ROUTECOLOR.ORANGE);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        c = new CityNode(CITY.NEW_YORK, routes);
        cityGraph.add(c);

        // Pittsburgh
        one = three;
        two = new Route(CITY.PITTSBURGH, CITY.TORONTO, 2, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.PITTSBURGH, CITY.CHICAGO, 3, Route.ROUTECOLOR.ORANGE);
        four = new Route(CITY.PITTSBURGH, CITY.ST_LOUIS, 5, Route.ROUTECOLOR.GREEN);
        five = new Route(CITY.PITTSBURGH, CITY.NASHVILLE, 4, Route.ROUTECOLOR.YELLOW);
        six = new Route(CITY.PITTSBURGH, CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY);
        seven = new Route(CITY.PITTSBURGH, CITY.WASHINGTON, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        routes.add(six);
        routes.add(seven);
        c = new CityNode(CITY.PITTSBURGH, routes);
        cityGraph.add(c);

        // Washington
        one = seven;
        two = new Route(CITY.WASHINGTON, CITY.NEW_YORK, 2, Route.ROUTECOLOR.BLACK);
        three = new Route(CITY.WASHINGTON, CITY.RALEIGH, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        c = new CityNode(CITY.WASHINGTON, routes);
        cityGraph.add(c);

        // Toronto
        one = new Route(CITY.TORONTO, CITY.MONTREAL, 3, Route.ROUTECOLOR.GRAY);
        two = new Route(CITY.TORONTO, CITY.SAULT_ST_MARIE, 2, Route.ROUTECOLOR.GRAY);
        three = new Route(CITY.TORONTO, CITY.DULUTH, 6, Route.ROUTECOLOR.PINK);
        four = new Route(CITY.TORONTO, CITY.CHICAGO, 4, Route.ROUTECOLOR.WHITE);
        five = new Route(CITY.TORONTO, CITY.PITTSBURGH, 2, Route.ROUTECOLOR.GRAY);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.TORONTO, routes);
        cityGraph.add(c);

        // Chicago
        one = four;
        two = new Route(CITY.CHICAGO, CITY.DULUTH, 3, Route.ROUTECOLOR.RED);
        three = new Route(CITY.CHICAGO, CITY.OMAHA, 4, Route.ROUTECOLOR.BLUE);
        four = new Route(CITY.CHICAGO, CITY.ST_LOUIS, 2, Route.ROUTECOLOR.GREEN);
        five = new Route(CITY.CHICAGO, CITY.PITTSBURGH, 3, Route.ROUTECOLOR.BLACK);
        routes = new ArrayList<>();
        routes.add(one);
        routes.add(two);
        routes.add(three);
        routes.add(four);
        routes.add(five);
        c = new CityNode(CITY.CHICAGO, routes);
        // Chicago is the 36th and last node, so no later block reads the slots left here.
        cityGraph.add(c);

    }

    /**
     * Scans every node without stopping early and returns the last one whose city matches, or null
     * when no node has that city. For example, CITY.PORTLAND returns the third node built. Callers
     * must handle null for any enum value the constructor does not add.
     */
    public CityNode getCityNode(CITY city) {
        CityNode cityNode = null;
        for (CityNode node : cityGraph) {
            // Enum constants are single instances, so identity comparison is a correct equality
            // test here.
            if (node.getCityName() == city) {
                cityNode = node;
            }
        }
        return cityNode;
    }

    public void clearCalculatedRoutes() {
        // Visits the nodes in build order and leaves the node list and each node's route list in
        // place. The reset itself is entirely up to CityNode.
        for (CityNode node : cityGraph) {
            node.clearCalculatedRoutes();
        }
    }

    /**
     * Returns each distinct node at either end of the given routes. For example,
     * {Seattle–Portland, Portland–San Francisco} gives three nodes, with Portland listed once. An
     * empty set gives an empty list.
     */
    public ArrayList<CityNode> getCityNodesFromGraph(HashSet<Route> routes) {
        HashSet<CityNode> cities = new HashSet<>();
        // Nodes come from the graph held by ServerModelRoot, not from this instance. Called on a
        // different CityGraph, the result still refers to the root graph's nodes.
        ServerModelRoot root = ServerModelRoot.instance();
        CityGraph graph = root.getCityGraph();
        for (Route r : routes) {
            CityNode nodeA = graph.getCityNode(r.getCityA());
            CityNode nodeB = graph.getCityNode(r.getCityB());
            // The same city always resolves to the same node object, so a city shared by several
            // routes is kept once. A route city with no node adds null, which the set also keeps
            // once.
            cities.add(nodeA);
            cities.add(nodeB);
        }
        ArrayList<CityNode> cityNodeList = new ArrayList<>();
        // The list follows the set's iteration order, not the order of the input routes or of the
        // graph.
        for (CityNode node : cities) {
            cityNodeList.add(node);
        }
        return cityNodeList;
    }

}
