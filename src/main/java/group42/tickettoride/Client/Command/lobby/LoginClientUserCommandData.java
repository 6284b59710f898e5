/*
 * Carries the username, user id and session that the login command turns into the client user,
 * under the LOGIN_USER_CLIENT type.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.Session;

/**
 * This class is the data for the LoginUserCommand.
 */
public class LoginClientUserCommandData extends CommandData {

    public LoginClientUserCommandData(String username, int userId, Session session) {
        super(Type.LOGIN_USER_CLIENT);
        this.username = username;
        this.userId = userId;
        this.session = session;
    }

    private final String username;
    private final int userId;
    /**
     * All three fields are final, so the login command reads exactly the values given at
     * construction.
     */
    private final Session session;

    public String getUsername() { return username; }

    public int getUserId() { return userId; }

    public Session getSession() { return session; }
}
