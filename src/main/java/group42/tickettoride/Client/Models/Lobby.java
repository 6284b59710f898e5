package group42.tickettoride.Client.Models;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lobby contains all the games on the GUI lobby splash screen
 */
public class Lobby {

    private Set<ClientGame> gamesSet;
    private Map<Integer, ClientGame> games;

    /**
     * Creates a lobby and initializes its fields with blank sets and hashmaps
     */
    public Lobby() {
        // gamesSet is only removed from. The map is what getGame, addGame and getGamesSet use.
        gamesSet = new HashSet<>();
        games = new HashMap<>();
    }

    /**
     * Creates a set of all current games in the Lobby
     * @return Set of the current ClientGames
     */
    public Set<ClientGame> getGamesSet() {
        // Builds a fresh copy from the map, so edits to the returned set do not reach the lobby.
        return new HashSet<>(games.values());
    }

    /**
     * Gets the ClientGame associated with the int gameId
     * @param gameId ID of the game trying to be found
     * @return ClientGame object of the game trying to be found
     * @throws GameNotFoundException
     */
    public ClientGame getGame(int gameId) throws GameNotFoundException {
        ClientGame g = games.get(gameId);
        if (g != null)
        {
            return g;
        } else {
            throw new GameNotFoundException();
        }
    }

    /**
     * Adds a ClientGame to the lobbies games map if no game with its ID exists yet
     * @param game ClientGame being added
     */
    public void addGame(ClientGame game) {
        // A game whose ID is already present is ignored and the first one is kept.
        if(games.get(game.getGameId()) == null) {
            games.put(game.getGameId(), game);
        }
    }

    /**
     * Deletes a game from lobby based on the games unique game Id
     * @param gameId int ID of the game trying to be deleted
     * @throws GameNotFoundException
     */
    public void deleteGame(int gameId) throws GameNotFoundException {
        // Throws before removing anything if the ID is unknown.
        ClientGame g = getGame(gameId);
        gamesSet.remove(g);
        games.remove(gameId);
    }

    /**
     * Joins a user to the current ClientGame
     * @param player ClientPlayer player joining the ClientGame
     * @throws GameNotFoundException
     */
    public void joinGame(ClientPlayer player) throws GameNotFoundException {
        int gameId = player.getGameId();
        ClientGame game = getGame(gameId);
        // Each call raises the game's player count through setClientPlayer.
        game.setClientPlayer(player);
    }

    /**
     * Adds an OpponentPlayer to the ClientGame based on the gameId and OpponentPlayer instance
     * @param opponentPlayer OpponentPlayer to be added to ClientGame
     * @throws GameNotFoundException
     * @throws AlreadyFullGameException
     */
    public void addOpponentPlayer(OpponentPlayer opponentPlayer) throws GameNotFoundException, AlreadyFullGameException {
        int gameId = opponentPlayer.getGameId();
        ClientGame game = getGame(gameId);
        game.addOpponentPlayer(opponentPlayer);
    }

    /**
     * Sets the state of the ClientGame to started
     * @param gameId ID of the ClientGame that is being started
     * @throws GameNotFoundException
     */
    public void startGame(int gameId) throws GameNotFoundException {
        ClientGame game = getGame(gameId);
        game.setGameState(ClientGame.STATE.STARTED);
    }

    /**
     * Removes a player from the ClientGame
     * @param gameId   ID of the ClientGame that a player is trying to leave
     * @param playerId ID of the player that is trying to leave the game
     * @throws PlayerNotFoundException
     * @throws GameNotFoundException
     */
    public void leaveGame(int gameId, int playerId) throws PlayerNotFoundException, GameNotFoundException {
        ClientGame game = getGame(gameId);
        game.leaveGame(playerId);
    }

}
