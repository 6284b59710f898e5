/*
 * Holds the payload of an opponent update under the UPDATE_OPPONENT type. The four values are set
 * once in the constructor and afterwards only read through getters, which the executable subclass
 * uses.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class UpdateOpponentCommandData extends CommandData {

    public UpdateOpponentCommandData(int playerId, int numTrainCards, int numDestinationCards, boolean hasLongestRoute) {
        super(Type.UPDATE_OPPONENT);
        this.playerId = playerId;
        this.numTrainCards = numTrainCards;
        this.numDestinationCards = numDestinationCards;
        this.hasLongestRoute = hasLongestRoute;
    }

    private int playerId;
    private int numTrainCards;
    private int numDestinationCards;
    private boolean hasLongestRoute;

    public int getPlayerId() { return playerId; }
    public int getNumTrainCards() { return numTrainCards; }
    public int getNumDestinationCards() { return numDestinationCards; }
    /**
     * The longest-route flag is read through hasLongestRoute, not a get-prefixed getter, so code
     * looking for the usual getter naming will not find it.
     */
    public boolean hasLongestRoute() { return hasLongestRoute; }
}
