package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.Card;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.DestinationCardHand;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *ClientPlayer extends the player class and represents the player of this client
 */
public class ClientPlayer extends Player{

    private int userId;
    private TrainCardHand trainCardHand;
    private DestinationCardHand destinationCardHand;
    /**
     * Holds the offered destination cards until they are chosen. These are kept apart from the
     * destination card hand.
     */
    private List<DestinationCard> temporaryDestinationCards;

    /**
     * Creates a ClientPlayer and sets default fields
     * @param inUserId User ID of the player
     * @param inGameId Game ID of the game the ClientPlayer is playing in
     * @param inColor  Int ID of the color of the ClientPlayer
     * @param playerId Int ID of the player
     */
    public ClientPlayer(int inUserId, int inGameId, int inColor, int playerId) {
        super(inGameId, inColor, playerId);
        this.userId = inUserId;
        this.trainCardHand = new TrainCardHand();
        this.destinationCardHand = new DestinationCardHand();
        this.temporaryDestinationCards = new ArrayList<>();
    }

    /**
     * Gets int ID of a User object
     * @return User ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Gets train cards as an iterator
     * @return Iterator<Card> object
     */
    public Iterator<Card> getTrainCards() { return trainCardHand.getCards(); }

    /**
     * Gets TrainCardHand object
     * @return TrainCardHand object
     */
    public TrainCardHand getTrainCardHand() {
        return trainCardHand;
    }

    /**
     * Gets a List of DestinationCards
     * @return List<DestinationCard> object
     */
    public List<DestinationCard> getTemporaryDestinationCards() {
        return temporaryDestinationCards;
    }

    /**
     * Sets the temporary destination card list
     * @param destinationCards List<DestinationCard>
     */
    public void setTemporaryDestinationCards(List<DestinationCard> destinationCards) {
        // Keeps the caller's list itself, not a copy. clearTemporaryDestinationCards empties that
        // same list, and it throws UnsupportedOperationException if the list cannot be modified.
        temporaryDestinationCards = destinationCards;
    }

    /**
     * Clear temporary destination cards as they are no longer needed
     */
    public void clearTemporaryDestinationCards() {
        temporaryDestinationCards.clear();
    }

    /**
     * Removes a train card from the ClientPlayer
     * @param card TrainCard being removed from the ClientPlayer
     */
    public void removeTrainCard(TrainCard card){
        trainCardHand.removeTrainCard(card);
    }

    /**
     * Adds a TrainCard to the ClientPlayer
     * @param card TrainCard being added
     */
    public void addTrainCard(TrainCard card)
    {
        trainCardHand.addTrainCard(card);
    }

    /**
     * Adds a DestinationCard to the ClientPlayer
     * @param card DestinationCard being added
     */
    public void addDestinationCard(DestinationCard card){
        destinationCardHand.addCard(card);
    }

    /**
     * Gets the DestinationCard iterator
     * @return Iterator<Card> object
     */
    public Iterator<Card> getDestinationCards() {
        return destinationCardHand.getCards();
    }

    /**
     * Gets a list of destination cards using the destination card iterator
     * @return List<DestinationCard> object
     */
    public List<DestinationCard> getDestinationCardsAsList(){
        // Returns a new list, so changes to it do not reach the hand.
        List<DestinationCard> destinationCards = new ArrayList<>();
        Iterator itr = getDestinationCards();
        while(itr.hasNext()){
            // Every card in the destination hand must be a DestinationCard, or this cast throws
            // ClassCastException.
            DestinationCard card = (DestinationCard)itr.next();
            destinationCards.add(card);
        }

        return destinationCards;
    }
}
