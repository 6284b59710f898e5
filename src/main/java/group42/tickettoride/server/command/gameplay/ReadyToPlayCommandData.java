/*
 * Holds the game id, player id and integer list for a READY_TO_PLAY request.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

import java.util.List;

public class ReadyToPlayCommandData  extends CommandData {
    private int gameId;
    private int playerId;
    private List<Integer> startingDestinationCards;
    public ReadyToPlayCommandData(int gameId, int playerId, List<Integer> startingTickets) {
        super(Type.READY_TO_PLAY);
        this.gameId = gameId;
        this.playerId = playerId;
        // The list is stored by reference, with no copy or null check, so a null list passes
        // straight through to the getter and on to the facade.
        this.startingDestinationCards = startingTickets;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public List<Integer> getStartingDestinationCards() {
        return startingDestinationCards;
    }
}
