/*
 * Sets up the client's game state from INITIALIZE_CLIENT_GAME data. execute hands the starting
 * hand, the offered destination cards, the deck and the turn order to the facade's
 * initializePlayer in a single call. If the facade throws PlayerNotFoundException, the exception
 * is printed, no failure reaches the caller, and execute still returns null.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.PlayerNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.util.List;

public class InitializeGameCommand extends InitializeGameCommandData implements ICommand {

    public InitializeGameCommand(List<TrainCard> trainCards, List<DestinationCard> destinationCards, TrainCardDeck deck, List<Integer> turnOrder) {
        super(trainCards, destinationCards, deck, turnOrder);
    }

    /**
     * An unknown player id is only logged; always returns null.
     */
    public Result execute() {
        try {
            ClientFacade.instance().initializePlayer(this.getTrainCards(), this.getDestinationCards(), this.getDeck(), this.getTurnOrder());
        } catch (PlayerNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
