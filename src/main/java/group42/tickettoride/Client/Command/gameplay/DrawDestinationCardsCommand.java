/*
 * Hands the destination cards the client kept to the ClientFacade singleton. CommandManager builds
 * this command from DRAW_DESTINATION_CARDS_CLIENT data, and execute passes the stored list on as
 * is.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.DestinationCard;

import java.util.List;

public class DrawDestinationCardsCommand extends DrawDestinationCardsCommandData implements ICommand {

    public DrawDestinationCardsCommand(List<DestinationCard> destinationCards) {
        super(destinationCards);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().drawDestinationCardsClientPlayer(this.getDestinationCards());
        return null;
    }
}
