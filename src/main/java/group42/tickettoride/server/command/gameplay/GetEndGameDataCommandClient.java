/*
 * Handles an end-game data request by calling initializeEndGame on the ServerFacade singleton with
 * only the stored game id, and returns the facade's Result directly.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class GetEndGameDataCommandClient extends GetEndGameCommandClientData implements ICommand {
    public GetEndGameDataCommandClient(int gameId) {
        super(gameId);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().initializeEndGame(this.getGameId());
    }
}
