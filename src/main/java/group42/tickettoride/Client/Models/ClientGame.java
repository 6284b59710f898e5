package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * ClientGame class represents a game of Ticket To Ride being played by the client
 */
public class ClientGame implements Comparable<ClientGame>, Serializable {

    /**
     * currentPlayerCount counts the client player and the opponents together. The creator is not
     * counted unless added as one of them.
     */
    private Player gameCreator;
    private ClientPlayer clientPlayer;
    private Set<OpponentPlayer> opponentPlayers;
    private String gameName;
    private int gameId;
    private int maxPlayerCount;
    private int currentPlayerCount;
    private STATE gameState;
    private List<Player> turnOrder;
    private Player currentTurn;
    private TrainCardDeck trainCardDeck;
    private boolean gameReady;
    private List<ChatMessage> chatMessages;

    /**
     * Enum of possible game states
     */
    public enum STATE {
        /**
         * Shown transitions: the constructor sets CREATED, Lobby.startGame sets STARTED, and
         * ClientFacade moves on through INITIALIZING, READY_TO_PLAY and IN_PLAY.
         */
        CREATED,
        STARTED,
        INITIALIZING,
        READY_TO_PLAY,
        IN_PLAY,
        ENDED
    }

    /**
     * Creates a ClientGame and sets all default fields
     * @param gameCreator     Player who created the ClientGame
     * @param clientPlayer    ClientPlayer who spawned along with the gaming making it
     * @param gameName        Name of the game
     * @param gameId          ID
     * @param inMaxPlayers    Maximum number of players allowed in the ClientGame
     */
    public ClientGame(Player gameCreator, ClientPlayer clientPlayer, String gameName, int gameId, int inMaxPlayers) {
        this.gameCreator = gameCreator;
        this.clientPlayer = clientPlayer;
        this.opponentPlayers = new HashSet<>();
        this.gameName = gameName;
        this.gameId = gameId;
        this.maxPlayerCount = inMaxPlayers;
        // Starts at 0 even though a creator is given. Only setClientPlayer and addOpponentPlayer
        // raise it.
        this.currentPlayerCount = 0;
        this.gameState = STATE.CREATED;
        // The creator holds the turn until ClientFacade.initializePlayer sets it from the turn
        // order.
        this.currentTurn = gameCreator;
        this.gameReady = false;
        this.chatMessages = new ArrayList<>();
    }

    /**
     * Gets the gameCreator of the ClientGame
     * @return Player object
     */
    public Player getGameCreator() {
        return gameCreator;
    }

    public ClientPlayer getClientPlayer() {
        return clientPlayer;
    }

    /**
     * Gets the name of the ClientGame
     * @return  String representing the game name
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * Gets the int representation of the gameId field
     * @return ID
     */
    public int getGameId() {
        return gameId;
    }

    /**
     * Gets the current state of the game
     * @return STATE enum value representing the games current state
     */
    public STATE getGameState() {
        return gameState;
    }

    /**
     * Gets the int representing users maximum number value of users who can join the game
     * @return int representing the maximum number of users allowed in the game
     */
    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    /**
     * Gets int representing the current number of player currently in the ClientGame
     * @return int currently in the game
     */
    public int getCurrentPlayerCount() {
        return currentPlayerCount;
    }

    /**
     * Gets the Player object of the user with playerId
     * @param playerId Int representation of the player
     * @return Alias of Player object
     * @throws PlayerNotFoundException Trying to get a player that is not a part of the current game
     */
    public Player getPlayer(int playerId) throws PlayerNotFoundException {
        // The client player is checked first. After the client leaves it is null and only
        // opponents can match.
        if(clientPlayer != null && clientPlayer.getPlayerId() == playerId) {
            return clientPlayer;
        }
        if(opponentPlayers.size() > 0)
        {
            for(OpponentPlayer o : opponentPlayers)
            {
                if(o.getPlayerId() == playerId)
                {
                    return o;
                }
            }
        }
        // Also thrown when no opponents are present and the ID is not the client's.
        throw new PlayerNotFoundException();
    }

    /**
     * Gets the players metadata of the player whose turn it is currently in the ClientGame
     * @return Player whose turn it is
     */
    public Player getCurrentTurn() {
        return currentTurn;
    }

    /**
     * turnOrder must be set before this runs, or the loop throws NullPointerException.
     */
    public int getCurrentTurnByIndex() {
        int index = 0;
        for(int n = 0; n < turnOrder.size(); n++) {
            // Compares by reference, so currentTurn must be the same object held in turnOrder.
            // With no match the result stays 0.
            if(turnOrder.get(n) == currentTurn) {
                index = n;
            }
        }
        return index;
    }

    /**
     * Checks if it is the clientPlayers turn/the clientPlayer's turn is equivalent to the player whose turn it currently is
     * @return boolean telling if it is the clientPlayers turn or not
     */
    public boolean isClientPlayersTurn() {
        // Compares by reference with the client player object, not by ID.
        return currentTurn == clientPlayer;
    }

    /**
     * Sets the game state using an STATE object
     * @param gameState STATE object
     */
    public void setGameState(STATE gameState) {
        this.gameState = gameState;
    }

    /**
     * Sets the ClientPlayer
     * @param clientPlayer ClientPlayer object
     */
    public void setClientPlayer(ClientPlayer clientPlayer) {
        this.clientPlayer = clientPlayer;
        // Every call adds one, even when an existing client player is replaced.
        currentPlayerCount++;
    }

    /**
     * Gets a set of the opponents in the ClientGames current players field
     * @return Set<OpponentPlayer> object
     */
    public Set<OpponentPlayer> getOpponentPlayers() {
        return opponentPlayers;
    }

    /**
     * Adds an OpponentPlayer to the current ClientGame
     * @param opponentPlayer OpponentPlayer object
     * @throws AlreadyFullGameException User cannot be added as ClientGame is already maxed out
     */
    public void addOpponentPlayer(OpponentPlayer opponentPlayer) throws AlreadyFullGameException {
        // The lobby lists every player again each time it opens: a player held already stays once.
        try {
            getPlayer(opponentPlayer.getPlayerId());
            return;
        } catch (PlayerNotFoundException notHeldYet) {
            // a player new to this game
        }
        // The count includes the client player. Example: with a maximum of 5, a client plus 4
        // opponents fills the game.
        if(currentPlayerCount < maxPlayerCount)
        {
            opponentPlayers.add(opponentPlayer);
            currentPlayerCount++;
        } else {
            throw new AlreadyFullGameException();
        }

    }

    /**
     * Deletes an OpponentPlayer from the current ClientGame
     * @param opponentUsername String representation of the opponent being deleted
     * @throws PlayerNotFoundException Player did not exist in the ClientGame
     */
    public void deleteOpponentPlayer(String opponentUsername) throws PlayerNotFoundException {
        if(opponentPlayers.size() > 0)
        {
            for(OpponentPlayer o : opponentPlayers)
            {
                if(o.getUserName().equals(opponentUsername))
                {
                    // Returning right after the removal keeps the for-each loop from continuing
                    // over a modified set, which would throw ConcurrentModificationException.
                    currentPlayerCount--;
                    opponentPlayers.remove(o);
                    return;
                }
            }
        }
        throw new PlayerNotFoundException();
    }

    /**
     * Allows player to leave the game
     * @param playerId ID of the player who is leaving the ClientGame
     * @throws PlayerNotFoundException Player did not exist in the ClientGame
     */
    public void leaveGame(int playerId) throws PlayerNotFoundException {
        Player player = getPlayer(playerId);
        // Leaving as the client player clears the field, so later getPlayer and
        // isClientPlayersTurn calls no longer see it.
        if (player instanceof ClientPlayer)
        {
            clientPlayer = null;
        } else {
            opponentPlayers.remove((OpponentPlayer) player);
        }
        currentPlayerCount--;
    }

    /**
     * Checks whether the minimum number of players is currently in the game
     * @return boolean returned based on if minimum number of players is currently in the game
     */
    public boolean readyToStart() {
        // At least two players are needed, counted as in currentPlayerCount.
        return currentPlayerCount > 1;
    }

    /**
     * Compares ClientGames based on gameId
     * @param o ClientGame being compared to
     * @return difference of the gameIds
     */
    @Override
    public int compareTo(ClientGame o) {
        // The sign follows gameId order. Example: IDs 3 and 7 give -4.
        return gameId - o.gameId;
    }

    /**
     * Gets the current train card deck for the ClientGame
     * @return TrainCardDeck object
     */
    public TrainCardDeck getTrainCardDeck() {
        return trainCardDeck;
    }

    /**
     * Sets/changes the current train card deck for the ClientGame
     * @param deck TrainCardDeck object
     */
    public void setTrainCardDeck(TrainCardDeck deck) {
        trainCardDeck = deck;
    }

    /**
     * Checks if the game is ready to begin based on if ClientGame is ready to play or not
     * @return boolean based on if game is ready to play or not
     */
    public boolean gameIsReady() {
        return gameReady;
    }

    /**
     * Set whether the ClientGame is ready or not to be played
     * @param bool boolean based on if game is ready to play or not
     */
    public void setGameReady(boolean bool) {
        this.gameReady = bool;
    }

    /**
     * Sets the current player
     * @param player Player object
     */
    public void setCurrentTurnPlayer(Player player) {
        currentTurn = player;
    }

    /**
     * Adds a ChatMessage to the current ClientGames chat history
     * @param message ChatMessage object being added
     */
    public void addChatMessage(ChatMessage message) {
        chatMessages.add(message);
    }

    /**
     * Returns an iterator of the current list of ChatMessages
     * @return Iterator<ChatMessage> object
     */
    public Iterator<ChatMessage> getChatMessages() {
        // The iterator reads the live list. A message added while iterating makes the next call to
        // next() throw ConcurrentModificationException.
        return chatMessages.iterator();
    }

    /**
     * Sets the order of the player's turns
     * @param turnOrder List<Player> whose index order is the order that the players will take their turns
     */
    public void setTurnOrder(List<Player> turnOrder) {
        this.turnOrder = turnOrder;
    }

    /**
     * Gets the order of player's turns
     * @return List<Player> whose indexed order is the order the players take their turns
     */
    public List<Player> getTurnOrder() {
        return turnOrder;
    }
}
