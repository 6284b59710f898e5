/*
 * Wraps the offered destination cards under GET_DESTINATION_CARDS_CLIENT, a tag whose name does
 * not match this class's name. The list is stored by reference and may have any length.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.DestinationCard;

import java.util.List;

/**
 * Payload for GET_DESTINATION_CARDS_CLIENT: the destination cards offered to the client.
 */
public class Send3DestinationCardsCommandData extends CommandData {

    private List<DestinationCard> destinationCards;

    public Send3DestinationCardsCommandData(List<DestinationCard> destinationCards) {
        super(Type.GET_DESTINATION_CARDS_CLIENT);
        this.destinationCards = destinationCards;
    }

    public List<DestinationCard> getDestinationCards() {
        return destinationCards;
    }
}
