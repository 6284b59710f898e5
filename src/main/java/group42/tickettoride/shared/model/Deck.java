/*
 * Card pile shared by both decks. Cards are drawn by index from availableCards, and discards go to
 * a separate pile that shuffle folds back in before randomizing.
 */
package group42.tickettoride.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines the interface for Deck.
 * @pre none
 */
public class Deck implements Serializable {
    protected List<Card> availableCards = new ArrayList<Card>();
    private List<Card> discardedCards = new ArrayList<Card>();

    protected Deck() {}

    public int getAvailableCardCount(){
       return availableCards.size();
    }

    /**
     * get runs before remove, so an index out of range throws IndexOutOfBoundsException before the
     * list changes.
     */
    protected Card drawCard(int index){
        Card card = availableCards.get(index);
        availableCards.remove(index);
        return card;
    }
    public void shuffle(){
        // return the discard pile to the deck
        availableCards.addAll(discardedCards);
        discardedCards.clear();
        Collections.shuffle(availableCards);
    }

    protected void discardCard(Card card){
        discardedCards.add(card);
    }
}
