/*
 * Lists games through ServerFacade.getGames. It has no constructor of its own, so the implicit one
 * calls GetGamesCommandData() to set GET_GAMES.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class GetGamesCommand extends GetGamesCommandData implements ICommand {
    @Override
    public Result execute() {
        return ServerFacade.instance().getGames();
    }
}
