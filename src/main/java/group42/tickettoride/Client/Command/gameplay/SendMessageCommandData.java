/*
 * Carries one ChatMessage under SEND_MESSAGE_CLIENT. The message object is kept as given, and the
 * getter returns it unchanged.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.ChatMessage;

/**
 * Payload for SEND_MESSAGE_CLIENT: a chat message with its sender and time.
 */
public class SendMessageCommandData extends CommandData {

    private ChatMessage message;

    public SendMessageCommandData(ChatMessage message) {
        super(Type.SEND_MESSAGE_CLIENT);
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
