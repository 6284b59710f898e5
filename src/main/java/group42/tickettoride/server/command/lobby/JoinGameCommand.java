/*
 * Adds a user to a game by passing the user id, game id, color and creator flag to
 * ServerFacade.joinGame, and returns its Result.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class JoinGameCommand extends JoinGameCommandData implements ICommand {
    public JoinGameCommand(int userId, int gameId, int color, boolean isCreator) {
        super(userId, gameId, color, isCreator);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().joinGame(this.getUserId(), this.getGameId(), this.getColor(), this.isCreator());
    }
}
