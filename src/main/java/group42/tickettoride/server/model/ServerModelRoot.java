/*
 * Holds the server's in-memory state as one eagerly created singleton: games and users keyed by
 * id, users also keyed by session token, and a single CityGraph. The collection getters return new
 * HashSet copies, so callers can iterate over them or change them without touching the stored
 * maps.
 */
package group42.tickettoride.server.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ServerModelRoot {

    private static final ServerModelRoot INSTANCE = new ServerModelRoot();

    private Map<Integer, Game> games;
    private Map<Integer, User> users;
    private Map<UUID, User> usersByAuthToken;
    private CityGraph cityGraph;

    public static ServerModelRoot instance() {
        return INSTANCE;
    }

    private ServerModelRoot() {
        games = new HashMap<>();
        users = new HashMap<>();
        usersByAuthToken = new HashMap<>();

        cityGraph = new CityGraph();
    }

    public Game getGame(int gameId) {
        return games.get(gameId);
    }

    public Set<Game> getGames() {
        return new HashSet<>(games.values());
    }

    public User getUser(int userId) {
        return users.get(userId);
    }

    public Set<User> getUsers() {
        return new HashSet<>(users.values());
    }

    public User getUserByAuthToken(UUID authToken) {
        return usersByAuthToken.get(authToken);
    }

    public CityGraph getCityGraph() {
        return cityGraph;
    }

    public void addGame(Game game) {
        this.games.put(game.getId(), game);
    }

    /**
     * The user must already have a session, because its token is read here; ServerFacade sets one
     * before every call.
     */
    public void addUser(User user) {
        this.users.put(user.getId(), user);
        this.usersByAuthToken.put(user.getSession().getAuthToken(), user);
    }

}
