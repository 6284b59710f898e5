/*
 * Train deck in which the first five entries of availableCards form the face-up row and the rest
 * form the draw pile. The default constructor builds 110 cards (12 of each of eight colors plus 14
 * locomotives) and shuffles them. The list constructor copies the given cards in order without
 * shuffling.
 */
package group42.tickettoride.shared.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrainCardDeck extends Deck {

    public TrainCardDeck(){
        initializeDeck();
    }

    public TrainCardDeck(List<TrainCard> availableCards) {
        initializeDeck(availableCards);
    }

    /**
     * Draw a card from the availableCards.
     * @pre none
     * @post None
     */
    @Override
    public TrainCard drawCard(int index){
        // Example: for [a,b,c,d,e,f,g], drawing index 1 removes b, giving [a,c,d,e,f,g].
        // replaceCard(1) then inserts f at 1 and removes the old f at 5, giving [a,f,c,d,e,g]. If
        // fewer than five cards remain, discards are folded in and everything is reshuffled, the
        // row included. Indexes above 4 draw from the pile with no refill. The refill needs at
        // least five cards after the draw, or get(4) throws.
        TrainCard card = (TrainCard) super.drawCard(index);
        if (availableCards.size() <5){
            super.shuffle();
        }
        if (index<=4)
            replaceCard(index);
        return card;
    }

    private void initializeDeck() {
        for (int i = 0; i < 12; i++) {
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.PINK));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.WHITE));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.BLUE));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.YELLOW));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.ORANGE));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.BLACK));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.RED));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.GREEN));
            availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
        }
        availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
        availableCards.add(new TrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
        shuffle();
    }

    private void initializeDeck(List<TrainCard> trainCards) {
        for (TrainCard trainCard : trainCards) {
            availableCards.add(trainCard);
        }
    }

    private void replaceCard(int index){
        //add card to top 5 at given index
        availableCards.add(index, availableCards.get(4));
        //remove from rest of availableCards
        availableCards.remove(5);
    }

    public void discardCard(TrainCard card){
        super.discardCard(card);
    }

    /**
     * Changes the deck: each redeal moves the current row to the discard pile and shows the next
     * five cards. It needs at least five available cards on each pass and does not reshuffle.
     */
    public Iterator<TrainCard> getAvailableTrainCars(){
        List<TrainCard> top5 = new ArrayList<>();

        //redeal the face-up cards while three or more are locomotives
        boolean threeOrMoreLocomotives = true;
        while (threeOrMoreLocomotives) {
            top5.clear();
            int locomotiveCount = 0;
            for (int i = 0; i < 5; i++) {
                TrainCard card = (TrainCard) availableCards.get(i);
                top5.add(card);
                if (card.getColor() == TrainCard.TRAINCOLOR.LOCOMOTIVE) {
                    ++locomotiveCount;
                }
            }

            //discard
            if (locomotiveCount >= 3) {
                clearTop5Cards();
            } else {
                threeOrMoreLocomotives = false;
            }
        }

        return top5.iterator();
    }

    private void clearTop5Cards() {
        for(int i = 0; i < 5; i++) {
            discardCard((TrainCard)availableCards.get(0));
            availableCards.remove(0);
        }
    }

    /**
     * Reads a card's color without removing it; indexes 0 to 4 are the face-up row.
     */
    public TrainCard.TRAINCOLOR getCardType(int index){
        TrainCard card = (TrainCard) availableCards.get(index);
        return card.getColor();
    }

}
