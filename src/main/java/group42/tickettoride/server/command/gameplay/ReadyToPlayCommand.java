/*
 * Forwards a player's readiness to play, with the list of starting ticket indices, to
 * ServerFacade.readyToPlay and returns the facade's Result unchanged.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

import java.util.List;

public class ReadyToPlayCommand extends ReadyToPlayCommandData implements ICommand {
    /**
     * The startingTickets argument becomes the data class's startingDestinationCards field.
     */
    public ReadyToPlayCommand(int gameId, int playerId, List<Integer> startingTickets) {
        super(gameId, playerId, startingTickets);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().readyToPlay(this.getGameId(), this.getPlayerId(), this.getStartingDestinationCards());
    }
}
