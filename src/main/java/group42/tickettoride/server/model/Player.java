package group42.tickettoride.server.model;

import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.DestinationCardHand;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Player {

    /* starting player is given 45 Train pieces for the game */
    private static final int STARTING_TRAIN_COUNT = 45;

    /* Monotonically increasing unique id for each player */
    private static int nextId = 1;

    /* Player-specific relevant values */
    private final int id;
    private final int color;
    private final int gameId;
    private final int userId;
    private int points;
    private boolean ready;
    private int trainCount;

    /* A player can have many routes (occupancies) */
    private HashSet<Route> routes;

    /* A player can have many TrainCards in their hand */
    private TrainCardHand trainCardHand;

    /* A player has many DestinationCards that may be exhausted */
    private DestinationCardHand destinationCardHand;

    /* Longest Route vars */
    private boolean hasLongestRoute;
    /**
     * Defaults to 0, and hasLongestRoute defaults to false, until set explicitly.
     */
    private int longestRouteLength;

    // These represent the destination cards which a player has been dealt
    // but have yet to be discarded.
    private List<DestinationCard> temporaryDestinationCards;

    // Player constructor
    public Player(int userId, int gameId, int color) {
        // Takes the next value from the class-wide counter; the explicit-id constructor leaves the
        // counter unchanged.
        this(nextId++, userId, gameId, color);
    }

    public Player(int id, int userId, int gameId, int color) {
        this.id = id;
        this.color = color;
        this.gameId = gameId;
        this.userId = userId;
        this.points = 0;
        this.ready = false;
        // Every player starts with 45 trains, and claimed route lengths are subtracted from this.
        this.trainCount = Player.STARTING_TRAIN_COUNT;
        this.routes = new HashSet<>();
        this.trainCardHand = new TrainCardHand();
        this.destinationCardHand = new DestinationCardHand();
        this.temporaryDestinationCards = new ArrayList<>();
    }

    public DestinationCardHand getDestinationCardHand() {
        return destinationCardHand;
    }

    public TrainCardHand getTrainCardHand() {
        return trainCardHand;
    }

    /**
     * Returns the live set, so changes made through it change this player's routes.
     */
    public HashSet<Route> getRoutes() {
        return routes;
    }

    public int getDestinationCardCount() {
        return destinationCardHand.getCardCount();
    }

    public int getTrainCardCount() {
        return trainCardHand.getCardCount();
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public int getGameId() {
        return gameId;
    }

    public int getTrainCount() {
        return trainCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getPoints() {
        return points;
    }

    public List<DestinationCard> getTemporaryDestinationCards() {
        return temporaryDestinationCards;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean hasLongestRoute() {
        return hasLongestRoute;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are seen here.
     */
    public void setTemporaryDestinationCards(List<DestinationCard> temporaryDestinationCards) {
        this.temporaryDestinationCards = temporaryDestinationCards;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Claiming a route records it, uses trains equal to its length, adds its points and removes
     * the spent cards; e.g. a length-4 route takes a fresh player's trains from 45 to 41.
     */
    public void addRoute(Route r, List<TrainCard> cards) {
        this.routes.add(r);
        subtractTrainCount(r.getLength()); // subtract the length of the route from players train count
        addPoints(r.getPoints()); // add the points of the route to the player
        removeTrainCardsFromPlayer(cards);
    }

    /**
     * Cards are added one by one in list order; an empty list changes nothing.
     */
    public void addDestinationCards(List<DestinationCard> cards) {
        for (DestinationCard card: cards) {
            destinationCardHand.addCard(card);
        }
    }

    public void removeTrainCardsFromPlayer(List<TrainCard> cards) {
        for (TrainCard card: cards) {
            trainCardHand.removeTrainCard(card);
        }
    }

    public void addPoints(int additionalPoints) {
        this.points += additionalPoints;
    }

    public void setLongestRouteStatus(boolean newStatus) {
        this.hasLongestRoute = newStatus;
    }

    public boolean getLongestRouteStatus() {
        return this.hasLongestRoute;
    }

    public void setLongestRouteLength(int newLength) {
        this.longestRouteLength = newLength;
    }

    public int getLongestRouteLength() {
        return this.longestRouteLength;
    }

    // Overriding equality method to verify that two players are referencing the same player
    @Override
    public boolean equals (Object object) {

        if (object == null) {

            return false;
        }

        Player otherPlayer = null;

        if (!(object instanceof Player)) {
            return false;
        } else { // retrieve Player object from the Object parameter
            otherPlayer = (Player)object;
        }

        // assuming two players are the same when their Id's are the same
        // this assures that Players from two different games
        // don't show the equality
        if (otherPlayer.id == this.id) return true;
        else return false;
    }

    // equal players, by id, have equal hash codes
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Replaces the whole set with the caller's set without copying it.
     */
    public void setRoutes(HashSet<Route> routes) {
        this.routes = routes;
    }

    public void subtractTrainCount(int trainsUsed) {
        // Lowers the remaining trains by the given amount with no bound check.
        this.trainCount -= trainsUsed;
    }
}
