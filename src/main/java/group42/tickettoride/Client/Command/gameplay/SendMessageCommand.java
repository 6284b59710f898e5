/*
 * Adds one chat message to the client's model. CommandManager builds this command for
 * SEND_MESSAGE_CLIENT, and execute passes the stored message to the facade's addChatMessage.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.ChatMessage;

public class SendMessageCommand extends SendMessageCommandData implements ICommand {

    public SendMessageCommand(ChatMessage message) {
        super(message);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().addChatMessage(this.getMessage());
        return null;
    }
}
