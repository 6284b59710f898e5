/*
 * Logs a user in by handing the stored username and password to ServerFacade.loginUser and
 * returning its Result; nothing is checked or changed before the call.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class LoginUserCommand extends LoginUserCommandData implements ICommand {
    public LoginUserCommand(String username, String password) {
        super(username, password);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().loginUser(this.getUsername(), this.getPassword());
    }
}
