/*
 * Wraps one list of destination cards under DRAW_DESTINATION_CARDS_CLIENT. The list is kept by
 * reference, so the command subclass and the original holder share the same list.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.DestinationCard;

import java.util.List;

/**
 * Payload for DRAW_DESTINATION_CARDS_CLIENT: the destination cards the client kept.
 */
public class DrawDestinationCardsCommandData extends CommandData {

    private List<DestinationCard> destinationCards;

    public DrawDestinationCardsCommandData(List<DestinationCard> destinationCards) {
        super(Type.DRAW_DESTINATION_CARDS_CLIENT);
        this.destinationCards = destinationCards;
    }

    public List<DestinationCard> getDestinationCards() {
        return destinationCards;
    }
}
