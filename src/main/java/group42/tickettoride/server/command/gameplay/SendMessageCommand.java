/*
 * Sends a chat message by passing the text, game id and player id, in that order, to
 * ServerFacade.sendChatMessage and returning its Result.
 */
package group42.tickettoride.server.command.gameplay;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class SendMessageCommand  extends SendMessageCommandData implements ICommand {
    public SendMessageCommand(String message, int gameId, int playerId) {
        super(message, gameId, playerId);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().sendChatMessage(this.getMessage(), this.getGameId(), this.getPlayerId());
    }
}
