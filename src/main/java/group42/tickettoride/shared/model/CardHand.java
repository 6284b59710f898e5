/*
 * Keeps a player's cards in an ArrayList that subclasses change through the protected add and
 * remove methods. getListOfCards and getCardsNonIter return that same list object, not a copy.
 */
package group42.tickettoride.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Defines the interface for CardHand.
 * @pre none
 */
public class CardHand implements Serializable {
    protected List<Card> cards = new ArrayList<Card>();

    public Iterator<Card> getCards(){ return cards.iterator(); }
    public List<Card> getListOfCards() { return cards; }

    protected void addCard(Card card){
        cards.add(card);
    }

    protected void removeCard(Card card){
        // List.remove(Object) takes out only the first equal entry, and a card that is not held is
        // ignored.
        if (cards.contains(card))
            cards.remove(card);
    }
    public List<Card> getCardsNonIter(){return cards;}
    public int getCardCount(){return cards.size();}

}
