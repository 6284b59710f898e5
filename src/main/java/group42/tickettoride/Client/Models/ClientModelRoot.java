package group42.tickettoride.Client.Models;

import java.util.Observable;

/**
 * ClientModelRoot is the observable root of the client model
 */
public class ClientModelRoot extends Observable {
    private User clientUser;
    private Lobby lobby;
    private ClientGame clientGame;

    private EndGame endGame;


    /**
     * Declared after the other fields; its constructor only creates an empty lobby, so clientUser
     * and clientGame start as null.
     */
    private static final ClientModelRoot INSTANCE = new ClientModelRoot();
    public static ClientModelRoot instance() {
        return INSTANCE;
    }

    /**
     * As this class is a singleton, the private constructor is used
     */
    private ClientModelRoot() {
        lobby = new Lobby();
    }

    /**
     * Gets the clientUser object of the current player
     * @return User object
     */
    public User getClientUser() {
        return clientUser;
    }

    /**
     * Sets the clientUser object
     * @param user User object
     */
    public void setClientUser(User user) {
        clientUser = user;
        notifyObserversOfChanges();
    }

    //Lobby methods

    /**
     * Gets the lobby object
     * @return Lobby object
     */
    public Lobby getLobby() {
        return lobby;
    }

    /**
     * Sets the lobby object
     * @param inLobby Lobby object
     */
    public void setLobby(Lobby inLobby) {
        this.lobby = inLobby;
        notifyObserversOfChanges();
    }

    /**
     * Adds a new ClientGame object to lobby
     * @param game ClientGame object that is being added
     */
    public void addGame(ClientGame game){
        lobby.addGame(game);
        notifyObserversOfChanges();
    }

    /**
     * Deletes a ClientGame object from the lobby of games based on gameId
     * @param gameId ID of the game being deleted
     */
    public void deleteGame(int gameId){
        try {
            // A missing game is printed and ignored, and observers are still notified.
            lobby.deleteGame(gameId);
        } catch (GameNotFoundException e) {
            e.printStackTrace();
        }
        notifyObserversOfChanges();
    }

    /**
     * Joins a player to the ClientGame based on ID of the game and ClientPlayers infos
     * @param player ClientPlayer object being added to the ClientGame
     * @throws GameNotFoundException Trying to join a clientGame that does not exist
     */
    public void joinGame(ClientPlayer player) throws GameNotFoundException {
        lobby.joinGame(player);
        // clientUser must be set by setClientUser first, or this throws NullPointerException.
        clientUser.getSession().setGameId(player.getGameId());
        notifyObserversOfChanges();
    }

    /**
     * Allows a client to add another player to the ClientGame
     * @param opponentPlayer OpponentPlayer object being added
     * @throws AlreadyFullGameException Already the max amount of players in the game so user cannot be added
     * @throws GameNotFoundException Game does not exist, cannot add user to a ClientGame that is non existent
     */
    public void addOpponentPlayer(OpponentPlayer opponentPlayer) throws AlreadyFullGameException, GameNotFoundException {
        lobby.addOpponentPlayer(opponentPlayer);
        notifyObserversOfChanges();
    }

    /**
     * Starts ClientGame based on ID of the game
     * @param gameId ID of the game
     * @throws GameNotFoundException Could not find a game that matches the ID
     */
    public void startGame(int gameId) throws GameNotFoundException {
        lobby.startGame(gameId);
        // Only startGame sets clientGame. Until then getClientGame returns null.
        clientGame = lobby.getGame(gameId);
        notifyObserversOfChanges();
    }

    /**
     * Allows a player to leave the ClientGame
     * @param gameId ID of the ClientGame the player is leaving
     * @param playerId ID of the player who is leaving
     * @throws GameNotFoundException Could not find a game that matches the ID
     * @throws PlayerNotFoundException Could not find a player that matches the ID
     */
    public void leaveGame(int gameId, int playerId) throws GameNotFoundException, PlayerNotFoundException {
        lobby.leaveGame(gameId, playerId);
        // -1 marks the session as having no game. This runs only if the lobby call succeeds.
        clientUser.getSession().setGameId(-1);
        clientGame = null;
        notifyObserversOfChanges();
    }

    /**
     *Gets the most recent ClientGame clientGame
     * @return ClientGame object
     */
    public ClientGame getClientGame() {
        return clientGame;
    }

    /**
     * Notifies observers of a change in the client model
     */
    public void notifyObserversOfChanges() {
        // Observable's notifyObservers does nothing unless setChanged is called first.
        setChanged();
        notifyObservers();
    }

    public EndGame getEndGame() {
        return endGame;
    }

    /**
     * Does not notify observers; the caller has to do that.
     */
    public void setEndGame(EndGame endGame) {
        this.endGame = endGame;
    }
}
