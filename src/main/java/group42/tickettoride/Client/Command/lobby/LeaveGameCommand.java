/*
 * Removes a player from a game in the client model when executed.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.PlayerNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class LeaveGameCommand extends LeaveGameCommandData implements ICommand {

    public LeaveGameCommand(int inPlayerId, int inGameId) {
        super(inPlayerId, inGameId);
    }

    public Result execute() {
        try {
            // The facade takes the game id first and the player id second, the reverse of this
            // command's constructor order; an unknown player is only printed.
            ClientFacade.instance().leaveGame(this.getGameId(), this.getPlayerId());
        } catch (PlayerNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
