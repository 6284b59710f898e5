package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * User represents the device
 */
public class User {
    private int userId;
    private String userName;
    private Session session;
    private Set<ClientPlayer> clientPlayerSet;

    /**
     * Creates a user and initializes its instance fields
     * @param inUserId    int userId uniquely identifies a user
     * @param inUserName  String UserName of the user
     * @param inSession   Unique Session object representing user's current session
     */
    public User(int inUserId, String inUserName, Session inSession) {
        this.userId = inUserId;
        this.userName = inUserName;
        // The session object is shared. ClientModelRoot sets its game ID on join and resets it to
        // -1 on leave.
        this.session = inSession;
        this.clientPlayerSet = new HashSet<>();
    }

    /**
     * Gets the unique userId of the user
     * @return userId Unique int ID of the user
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Gets the string representation of the username of the user
     * @return user String representation of the username of the user
     */
    public String getUserName() {
        return userName;
    }

    /**
     *  Session object representing user's current session
     * @return Session object
     */
    public Session getSession() {
        return session;
    }

    /**
     * Adds a ClientPlayer to the current players User object
     * @param inClientPlayer ClientPlayer being added to clientPlayerSet
     */
    public void addClientPlayer(ClientPlayer inClientPlayer) {
        // A HashSet, so adding the same ClientPlayer object twice keeps one entry.
        clientPlayerSet.add(inClientPlayer);
    }
}
