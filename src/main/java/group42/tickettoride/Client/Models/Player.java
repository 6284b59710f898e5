package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.Route;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Player stores a player's metadata for the UI
 */
public class Player implements Serializable {

    private int color;
    private int gameId;
    private int playerId;
    private int points;
    private int trainCount;
    private Set<Route> routes;
    private boolean longestRoute;

    /**
     * Creates a player and sets initial game values
     * @param inGameId int ID of the game the player is playing in
     * @param inColor  int color of the player
     * @param playerId int ID of the player
     */
    public Player(int inGameId, int inColor, int playerId) {
        this.color = inColor;
        this.gameId = inGameId;
        this.playerId = playerId;
        this.points = 0;
        // Every player starts with 45 trains. setTrainCount accepts any value, including negative
        // ones.
        this.trainCount = 45;
        this.routes = new HashSet<>();
        this.longestRoute = false;
    }

    /**
     * Gets the int ID of the color of a player
     * @return color Int ID of the color of user
     */
    public int getColor() {
        return color;
    }

    /**
     * Gets int ID of the game the player is playing in
     * @return gameId Int ID of the game the player is playing in
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * Gets int ID of the player in the current game
     * @return playerId Int ID of the player in the current game
     */
    public int getPlayerId() {
        return playerId;
    }

    /**
     * Gets number of points a player has
     * @return points int number of points a player has
     */
    public int getPoints() {
        return points;
    }

    /**
     * Gets the int number of trains a player has
     * @return trainCount int number of trains attached to a player
     */
    public int getTrainCount() {
        return trainCount;
    }

    /**
     * Sets amount of trains a player has
     * @param count Amount of trains trying to be set for a player
     */
    public void setTrainCount(int count)
    {
        trainCount = count;
    }

    /**
     * Creates an iterator of Routes a player has
     * @return Iterator<Route> object
     */
    public Iterator<Route> getRoutes() {
        return routes.iterator();
    }

    public Set<Route> getRoutesAsList(){
        // Returns the live set, not a copy. Routes added through it get no points.
        return routes;
    }

    /**
     * Checks if a player has a route
     * @param route Route being looked for in players routes
     * @return boolean returned based on if player has a route
     */
    public boolean hasRoute(Route route) {
        if (routes.contains(route)) {
            return true;
        }
        return false;
    }

    /**
     * Sets if a player has the longest route or not
     * @param bool toggles player between having longest route or not
     */
    public void setLongestRoute(boolean bool) {
        longestRoute = bool;
    }

    /**
     * Checks if a player has the longest route or not
     * @return boolean returned based on if player has a longest route or not
     */
    public boolean hasLongestRoute() {
        return longestRoute;
    }

    /**
     * Adds a route to the player and awards points depending on length of route
     * @param route Route being added to players routes
     */
    public void addRoute(Route route){
        // Points are added even if the set already held this route.
        routes.add(route);
        // Scoring by length: 1, 2, 3, 4, 5, 6 give 1, 2, 4, 7, 10, 15 points. Any other length
        // adds the route but scores nothing.
        switch (route.getLength()) {
            case 1:
                points += 1;
                break;
            case 2:
                points += 2;
                break;
            case 3:
                points += 4;
                break;
            case 4:
                points += 7;
                break;
            case 5:
                points += 10;
                break;
            case 6:
                points += 15;
                break;
            default:
                break;
        }
    }

}
