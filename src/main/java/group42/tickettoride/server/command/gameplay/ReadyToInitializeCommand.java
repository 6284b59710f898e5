/*
 * Reports that one player in a game is ready to be set up: execute forwards the inherited game and
 * player ids to ServerFacade.initializePlayer and returns its Result.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class ReadyToInitializeCommand extends ReadyToInitializeCommandData implements ICommand {
    public ReadyToInitializeCommand(int gameId, int playerId) {
        super(gameId, playerId);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().initializePlayer(this.getGameId(), this.getPlayerId());
    }
}
