/*
 * Deck of 30 fixed destination tickets, shuffled when built. Each draw takes index 0 of the pile;
 * when the pile is empty, the draw first folds the discard pile back in and shuffles. get3Cards
 * repeats that draw three times, and discarded tickets stay out of play until a shuffle.
 */
package group42.tickettoride.shared.model;

import group42.tickettoride.shared.model.DestinationCard.CITY;

import java.util.ArrayList;
import java.util.List;

public class DestinationCardDeck extends Deck{

    public DestinationCardDeck(){
        initializeDeck();
    }

    /**
     * Adds the 30 tickets in a fixed order. The final shuffle is what randomizes them, and because
     * the discard pile is still empty, only these cards are mixed.
     */
    private void initializeDeck(){
        this.availableCards.add(new DestinationCard(CITY.LOS_ANGELES, CITY.NEW_YORK, 21));
        this.availableCards.add(new DestinationCard(CITY.DULUTH,CITY.HOUSTON, 8));
        this.availableCards.add(new DestinationCard(CITY.SAULT_ST_MARIE, CITY.NASHVILLE, 8));
        this.availableCards.add(new DestinationCard(CITY.NEW_YORK, CITY.ATLANTA, 6));
        this.availableCards.add(new DestinationCard(CITY.PORTLAND, CITY.NASHVILLE, 17));
        this.availableCards.add(new DestinationCard(CITY.VANCOUVER, CITY.MONTREAL, 20));
        this.availableCards.add(new DestinationCard(CITY.DULUTH, CITY.EL_PASO, 10));
        this.availableCards.add(new DestinationCard(CITY.TORONTO, CITY.MIAMI, 10));
        this.availableCards.add(new DestinationCard(CITY.PORTLAND, CITY.PHOENIX, 11));
        this.availableCards.add(new DestinationCard(CITY.DALLAS, CITY.NEW_YORK, 11));
        this.availableCards.add(new DestinationCard(CITY.CALGARY, CITY.SALT_LAKE, 7));
        this.availableCards.add(new DestinationCard(CITY.CALGARY, CITY.PHOENIX, 13));
        this.availableCards.add(new DestinationCard(CITY.LOS_ANGELES, CITY.MIAMI, 20));
        this.availableCards.add(new DestinationCard(CITY.WINNIPEG, CITY.LITTLE_ROCK, 11));
        this.availableCards.add(new DestinationCard(CITY.SAN_FRANCISCO, CITY.ATLANTA, 17));
        this.availableCards.add(new DestinationCard(CITY.KANSAS_CITY, CITY.HOUSTON, 5));
        this.availableCards.add(new DestinationCard(CITY.LOS_ANGELES, CITY.CHICAGO, 16));
        this.availableCards.add(new DestinationCard(CITY.DENVER, CITY.PITTSBURGH, 11));
        this.availableCards.add(new DestinationCard(CITY.CHICAGO, CITY.SANTA_FE, 9));
        this.availableCards.add(new DestinationCard(CITY.VANCOUVER, CITY.SANTA_FE, 13));
        this.availableCards.add(new DestinationCard(CITY.BOSTON, CITY.MIAMI, 12));
        this.availableCards.add(new DestinationCard(CITY.CHICAGO, CITY.NEW_ORLEANS, 7));
        this.availableCards.add(new DestinationCard(CITY.MONTREAL, CITY.ATLANTA, 9));
        this.availableCards.add(new DestinationCard(CITY.SEATTLE, CITY.NEW_YORK, 22));
        this.availableCards.add(new DestinationCard(CITY.DENVER, CITY.EL_PASO, 4));
        this.availableCards.add(new DestinationCard(CITY.HELENA, CITY.LOS_ANGELES, 8));
        this.availableCards.add(new DestinationCard(CITY.WINNIPEG, CITY.HOUSTON, 12));
        this.availableCards.add(new DestinationCard(CITY.MONTREAL, CITY.NEW_ORLEANS, 13));
        this.availableCards.add(new DestinationCard(CITY.SAULT_ST_MARIE, CITY.OKLAHOMA_CITY, 9));
        this.availableCards.add(new DestinationCard(CITY.SEATTLE, CITY.LOS_ANGELES, 9));
        shuffle();
    }

    /**
     * Draw a card from the availableCards.
     * @pre none
     * @post None
     */
    public DestinationCard drawCard(){
        //reshuffle when necessary
        if (availableCards.size() == 0){
            // An empty deck takes the discard pile back, also cards discarded after the last
            // card was drawn.
            shuffle();
        }
        // If both piles were empty, the shuffle leaves nothing and get(0) in Deck throws
        // IndexOutOfBoundsException. The cast relies on the deck holding DestinationCard objects,
        // which initializeDeck and the typed discardCard supply.
        DestinationCard card = (DestinationCard) super.drawCard(0);
        return card;
    }

    /**
     * Each draw may reshuffle partway through. The three cards must be reachable across the
     * available and discarded piles. For example, 2 available and 5 discarded still works, because
     * the third draw finds the deck empty and triggers the reshuffle.
     */
    public List<DestinationCard> get3Cards(){
        // Drawn cards are not discarded in between, so the three entries are distinct objects. If
        // fewer than three are reachable, a draw throws partway and no list is returned.
        ArrayList<DestinationCard> cards = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            cards.add(drawCard());
        }
        return cards;
    }

    /**
     * The public overload accepts only DestinationCard. Nothing checks whether the card came from
     * this deck or is already in the discard pile.
     */
    public void discardCard(DestinationCard card){
        super.discardCard(card);
    }
}
