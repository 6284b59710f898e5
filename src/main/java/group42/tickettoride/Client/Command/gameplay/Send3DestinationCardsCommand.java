/*
 * Hands the destination cards offered to the client to the facade's send3DestinationCards.
 * CommandManager builds this command for GET_DESTINATION_CARDS_CLIENT, and nothing here checks
 * that the list holds exactly three cards.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.DestinationCard;

import java.util.List;

public class Send3DestinationCardsCommand extends Send3DestinationCardsCommandData implements ICommand {

    public Send3DestinationCardsCommand(List<DestinationCard> destinationCards) {
        super(destinationCards);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().send3DestinationCards(this.getDestinationCards());
        return null;
    }
}
