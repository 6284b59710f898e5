/*
 * Holds the message text and the sender's game and player ids for a SEND_MESSAGE request.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class SendMessageCommandData  extends CommandData {
    private String message;
    private int gameId;
    private int playerId;
    /**
     * The parameter order is message, game id, player id; the text is stored as given, so an empty
     * or null message is not rejected here.
     */
    public SendMessageCommandData(String message, int gameId, int playerId) {
        super(Type.SEND_MESSAGE);
        this.message = message;
        this.gameId = gameId;
        this.playerId = playerId;
    }

    public String getMessage() {
        return message;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }
}
