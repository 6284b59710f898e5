/*
 * Holds the game id, player id and index for a DRAW_TRAIN_CARD request.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class DrawTrainCardCommandData extends CommandData {
    private int gameId;
    private int playerId;
    /**
     * Kept exactly as given; no range check happens here, so any int, negatives included, reaches
     * the facade.
     */
    private int index;
    public DrawTrainCardCommandData(int gameId, int playerId, int index) {
        super(Type.DRAW_TRAIN_CARD);
        this.gameId = gameId;
        this.playerId = playerId;
        this.index = index;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getIndex() {
        return index;
    }
}
