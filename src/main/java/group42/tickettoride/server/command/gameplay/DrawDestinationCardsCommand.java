/*
 * Runs a destination-card draw by passing the stored index list, game id and player id to the
 * ServerFacade singleton, then returns its Result as is.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

import java.util.List;

public class DrawDestinationCardsCommand  extends DrawDestinationCardsCommandData implements ICommand {
    public DrawDestinationCardsCommand(int gameId, int playerId, List<Integer> claimedCardsIndices) {
        super(gameId, playerId, claimedCardsIndices);
    }
    @Override
    public Result execute() {
        // The list comes first in this call, while most facade calls here lead with the game id.
        return ServerFacade.instance().drawDestinationCards(this.getDrawnCards(), this.getGameId(), this.getPlayerId());
    }
}
