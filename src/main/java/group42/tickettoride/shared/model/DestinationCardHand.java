/*
 * Destination-ticket hand whose public add and remove accept only DestinationCard, widening
 * CardHand's protected methods.
 */
package group42.tickettoride.shared.model;

/**
 * DestinationCardHand object.
 * @pre none
 */
public class DestinationCardHand extends CardHand{

    public void addCard(DestinationCard card){
        super.addCard(card);
    }

    public void removeCard(DestinationCard card){
        super.removeCard(card);
    }

}
