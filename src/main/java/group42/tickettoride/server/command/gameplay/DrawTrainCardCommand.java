/*
 * Runs a train-card draw by sending the game id, player id and stored index to the ServerFacade
 * singleton and returning the facade's Result.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class DrawTrainCardCommand extends DrawTrainCardCommandData implements ICommand {
    public DrawTrainCardCommand(int gameId, int playerId, int index) {
        super(gameId, playerId, index);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().drawTrainCard(this.getGameId(), this.getPlayerId(), this.getIndex());
    }
}
