/*
 * Adds another player to a game in the client model when executed, by handing the carried opponent
 * player to the shared client facade.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.AlreadyFullGameException;
import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.GameNotFoundException;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class AddOpponentPlayerToGameCommand extends AddOpponentPlayerToGameCommandData implements ICommand {

    public AddOpponentPlayerToGameCommand(OpponentPlayer opponentPlayer) {
        super(opponentPlayer);
    }

    public Result execute() {
        try {
            // If the game is not found or is already full, the stack trace is printed and nothing
            // is rethrown; the method returns null in every case.
            ClientFacade.instance().addOpponentPlayer(this.getOpponentPlayer());
        } catch (GameNotFoundException e) {
            e.printStackTrace();
        } catch (AlreadyFullGameException e) {
            e.printStackTrace();
        }
        return null;
    }
}
