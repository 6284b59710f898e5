/*
 * Logs a user in on the client: execution builds a user model from the carried id, username and
 * session and registers it with the shared client facade.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.User;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.Session;

public class LoginUserCommand extends LoginClientUserCommandData implements ICommand {

    public LoginUserCommand(String username, int userId, Session inSession) {
        super(username, userId, inSession);
    }

    public Result execute() {
        // The user constructor takes the id before the username, unlike this command's
        // constructor.
        User clientUser = new User(this.getUserId(), this.getUsername(), this.getSession());
        ClientFacade.instance().loginUser(clientUser);
        return null;
    }
}
