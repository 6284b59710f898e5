/*
 * Bundles the four values the client needs at game start under the INITIALIZE_CLIENT_GAME tag.
 * InitializeGameCommand subclasses this class and passes the getters' results to the facade in
 * constructor order. All four references are stored as given, with no copying and no null checks,
 * so a missing value surfaces only when the facade uses it.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.util.List;

/**
 * Payload for INITIALIZE_CLIENT_GAME: the client's starting hand, the destination cards to choose
 * from, the train card deck and the turn order by player id.
 */
public class InitializeGameCommandData extends CommandData {

    private List<TrainCard> trainCards;
    private List<DestinationCard> destinationCards;
    private TrainCardDeck deck;
    /**
     * A list of player ids whose positions give the order of play, so the order of its elements
     * carries the meaning.
     */
    private List<Integer> turnOrder;

    public InitializeGameCommandData(List<TrainCard> trainCards, List<DestinationCard> destinationCards, TrainCardDeck deck, List<Integer> turnOrder) {
        super(Type.INITIALIZE_CLIENT_GAME);
        this.trainCards = trainCards;
        this.destinationCards = destinationCards;
        this.deck = deck;
        this.turnOrder = turnOrder;
    }

    public List<TrainCard> getTrainCards() {
        return trainCards;
    }

    public List<DestinationCard> getDestinationCards() {
        return destinationCards;
    }

    public TrainCardDeck getDeck() {
        return deck;
    }

    public List<Integer> getTurnOrder() {
        return turnOrder;
    }
}
