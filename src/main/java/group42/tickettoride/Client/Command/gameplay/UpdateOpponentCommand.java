/*
 * Applies a server update about another player to the client model: the command carries that
 * player's id, card counts and longest-route flag from its data superclass and hands them to the
 * shared client facade when executed.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.PlayerNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;


public class UpdateOpponentCommand extends UpdateOpponentCommandData implements ICommand {

    public UpdateOpponentCommand(int playerId, int numTrainCard, int numDestinationCards, boolean hasLongestRoute){
        super(playerId, numTrainCard, numDestinationCards, hasLongestRoute);
    }

    public Result execute() {
        try {
            // The destination-card count is passed before the train-card count; an unknown player
            // is only printed, and execution returns null either way.
            ClientFacade.instance().updateOpponentPlayer(this.getPlayerId(), this.getNumDestinationCards(), this.getNumTrainCards(), this.hasLongestRoute());
        } catch (PlayerNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
