/*
 * Advances the turn on the client. CommandManager builds this command for END_TURN without reading
 * any fields, and execute calls the facade's changeTurn.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class EndCurrentTurnCommand extends EndCurrentTurnCommandData implements ICommand {

    public EndCurrentTurnCommand() {
        super();
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().changeTurn();
        return null;
    }
}
