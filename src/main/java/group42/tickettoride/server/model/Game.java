/*
 * Holds the lobby and play state of one game: its players keyed by player id, a turn order list of
 * those ids, which colors are still free, chat messages and the two decks. Players join through
 * addPlayer, which both stores them and appends their id to the turn order, so the turn order
 * follows join order. startGame fixes the player count into a new CurrentTurn, so players should
 * all be added before it is called. The final round is tracked by a countdown that startFinalRound
 * arms and finalTurnEnded runs down.
 */
package group42.tickettoride.server.model;

import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCardDeck;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Game {

    public enum STATE {
        CREATED,
        STARTED,
        ENDED
    }

    public enum Colors {
        BLACK(0xff000000),
        BLUE(0xff0000ff),
        GREEN(0xff00ff00),
        RED(0xffff0000),
        YELLOW(0xffffff00);

        private final int value;

        Colors(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Labels are produced in Colors.values() order, so the i-th label here belongs to the i-th
     * Colors constant.
     */
    public static List<String> getColorsAsString() {
        List<String> colors = new ArrayList<>();

        for (Colors color: Colors.values()) {
            String value = null;
            switch (color) {
                case BLACK:
                    value = "Black";
                    break;
                case BLUE:
                    value = "Blue";
                    break;
                case GREEN:
                    value = "Green";
                    break;
                case RED:
                    value = "Red";
                    break;
                case YELLOW:
                    value = "Yellow";
                    break;
            }
            colors.add(value);
        }
        return colors;
    }

    /* Monotonically increasing unique id for each game */
    private static int nextId = 1;

    /* Game fields */
    private final int id;
    private Map<Integer, Boolean> availableColors;
    private Player creator;
    private final int maxPlayers;
    private final String name;
    private Map<Integer, Player> players;
    private STATE state;
    private CurrentTurn currentTurn;
    private List<Integer> turnOrderByPlayerId;
    private List<ChatMessage> messages;
    private DestinationCardDeck destinationCardDeck;
    private TrainCardDeck trainCardDeck;
    /* Turn ends left in the final round, or -1 before it begins */
    private int finalTurnsLeft = -1;

    public Game(String name, int maxPlayers) {
        // Takes the next id from the shared static counter and advances it; the other constructor
        // leaves the counter alone.
        this(nextId++, name, maxPlayers);
    }

    public Game(int id, String name, int maxPlayers) {
        this.id = id;
        this.creator = null;
        this.maxPlayers = maxPlayers;
        // An empty name falls back to one built from the id, e.g. id 7 gives "Game7".
        this.name = name.isEmpty() ? "Game" + id : name;
        this.players = new HashMap<>();
        this.state = STATE.CREATED;
        this.turnOrderByPlayerId = new ArrayList<>();
        this.messages = new ArrayList<>();
        this.destinationCardDeck = new DestinationCardDeck();
        this.trainCardDeck = new TrainCardDeck();
        initializeColors();
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
    }

    public TrainCardDeck getTrainCardDeck() {
        return trainCardDeck;
    }

    public DestinationCardDeck getDestinationCardDeck() {
        return destinationCardDeck;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public int getId() {
        return id;
    }

    public Player getCreator() {
        return creator;
    }

    public CurrentTurn getCurrentTurn() {
        return currentTurn;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getName() {
        return name;
    }

    public Player getPlayer(int playerId) {
        return players.get(playerId);
    }

    public Player getPlayerByUserId(int userId) {
        for (Player player: players.values()) {
            if (player.getUserId() == userId) {
                return player;
            }
        }
        return null;
    }

    public Set<Player> getPlayers() {
        // Returns a fresh set, so adding or removing here does not change the game's players,
        // though the Player objects themselves are shared.
        return new HashSet<>(players.values());
    }

    public STATE getState() {
        return state;
    }

    public List<Integer> getTurnOrder() {
        return turnOrderByPlayerId;
    }

    public void setCreator(Player player) {
        // Only the first creator sticks; later calls are ignored.
        if (creator == null) {
            creator = player;
        }
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public boolean isColorAvailable(int color) {
        // Keys are the ARGB ints from Colors.getValue; any other int makes get return null, and
        // unboxing it throws NullPointerException.
        return availableColors.get(color);
    }

    public void setColorAvailable(int color, boolean isAvailable) {
        availableColors.put(color, isAvailable);
    }

    public void addPlayer(Player player) throws GameFullException {
        // Full means the player count equals maxPlayers, checked before the new player is stored.
        if (gameFull()) {
            throw new GameFullException();
        }
        players.put(player.getId(), player);
        turnOrderByPlayerId.add(player.getId());
    }

    public void removePlayer(int playerId) {
        players.remove(playerId);
        // Integer.valueOf makes this List.remove(Object), removing the id itself rather than the
        // element at that index.
        turnOrderByPlayerId.remove(Integer.valueOf(playerId));
    }

    public boolean gameFull() {
        return maxPlayers == players.size();
    }

    public boolean readyToStart() {
        return players.size() > 1;
    }

    private void initializeColors() {
        availableColors = new HashMap<>();
        for (Colors color: Colors.values()) {
            availableColors.put(color.getValue(), true);
        }
    }

    public void startGame() {
        state = STATE.STARTED;
        // Index 0 refers to the first id in turnOrderByPlayerId, so the first player to join moves
        // first; the player count is fixed at this moment.
        currentTurn = new CurrentTurn(0, players.size());
    }

    /**
     * Begins the final round once: the current turn ends, then every player takes one more turn.
     */
    public void startFinalRound() {
        // Only the first call arms the countdown. The extra one counts the end of the current
        // turn, e.g. 3 players gives 4 turn ends.
        if (finalTurnsLeft < 0) {
            finalTurnsLeft = players.size() + 1;
        }
    }

    /**
     * Counts a turn end in the final round; true when it was the last turn, and the game is over.
     */
    public boolean finalTurnEnded() {
        // The decrement only runs while the count is positive, so before the final round (-1) this
        // returns false without change; with 4 left, the fourth call returns true and later calls
        // return false.
        return finalTurnsLeft > 0 && --finalTurnsLeft == 0;
    }

    // Check if all players are ready
    public boolean allPlayersReady() {
        // With no players the loop never runs and the result is true.
        for (Player player: players.values()) {
            if (!player.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used by Player when they attempt to join a full game
     */
    public static class GameFullException extends Exception {
    }
}
