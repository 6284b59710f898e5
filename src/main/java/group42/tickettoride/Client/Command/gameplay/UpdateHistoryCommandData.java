package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

/**
 * This class is the data for the UpdateHistoryCommand.
 */
public class UpdateHistoryCommandData extends CommandData {

    /**
     * Carries no fields; the UPDATE_HISTORY type alone identifies the command.
     */
    public UpdateHistoryCommandData() {
        super(Type.UPDATE_HISTORY);
    }
}
