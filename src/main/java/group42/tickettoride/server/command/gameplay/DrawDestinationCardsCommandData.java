/*
 * Carries a game id, a player id and a list of card indices for a DRAW_DESTINATION_CARDS request;
 * the indices are only stored and exposed, never checked.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

import java.util.List;

public class DrawDestinationCardsCommandData  extends CommandData {
    private int gameId;
    private int playerId;
    private List<Integer> claimedCardsIndices;


    public DrawDestinationCardsCommandData(int gameId, int playerId, List<Integer> claimedCardsIndices) {
        super(Type.DRAW_DESTINATION_CARDS);
        this.gameId = gameId;
        this.playerId = playerId;
        this.claimedCardsIndices = claimedCardsIndices;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }

    /**
     * Returns the claimedCardsIndices list under a different name: it is the same reference given
     * to the constructor, not a copy.
     */
    public List<Integer> getDrawnCards() {
        return claimedCardsIndices;
    }
}
