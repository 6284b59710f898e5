/*
 * Removes a player from a game by calling ServerFacade.leaveGame with the player id first and the
 * game id second, both held by the inherited data class.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class LeaveGameCommand extends LeaveGameCommandData implements ICommand {

    public LeaveGameCommand(int playerId, int gameId) {
        super(playerId, gameId);
    }

    @Override
    public Result execute() {
        return ServerFacade.instance().leaveGame(this.getPlayerId(), this.getGameId());
    }
}
