/*
 * Carries a username and a password under LOGIN_USER, both stored without null or length checks.
 * It has the same shape as RegisterUserCommandData, and only the tag tells the two apart.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class LoginUserCommandData extends CommandData {

    private String username;
    private String password;

    public LoginUserCommandData(String username, String password) {
        super(Type.LOGIN_USER);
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
