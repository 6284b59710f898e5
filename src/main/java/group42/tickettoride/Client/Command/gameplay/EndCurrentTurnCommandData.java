/*
 * Its only state is the END_TURN tag handed up to CommandData, which CommandManager switches on.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

/**
 * Payload for END_TURN: the type alone tells the client that the turn passes on.
 */
public class EndCurrentTurnCommandData extends CommandData {

    public EndCurrentTurnCommandData() {
        super(Type.END_TURN);
    }
}
