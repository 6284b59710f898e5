/*
 * Carries a game id and a player id under GET_DESTINATION_CARDS. The client CommandManager has no
 * case for this tag and would reject it with InvalidTypeException.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.shared.command.CommandData;

public class GetDestinationCardsCommandClientData extends CommandData {

    private int gameId;
    private int playerId;

    public GetDestinationCardsCommandClientData(int gameId, int playerId) {
        super(Type.GET_DESTINATION_CARDS);
        this.gameId = gameId;
        this.playerId = playerId;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPlayerId() {
        return playerId;
    }
}
