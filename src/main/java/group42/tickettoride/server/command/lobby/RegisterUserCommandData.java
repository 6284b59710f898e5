/*
 * Carries a username and a password under REGISTER_USER, with the same two string fields as
 * LoginUserCommandData. Only the tag tells the receiver which of the two requests this is.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class RegisterUserCommandData extends CommandData {

    private String username;
    private String password;

    public RegisterUserCommandData(String username, String password) {
        super(Type.REGISTER_USER);
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
