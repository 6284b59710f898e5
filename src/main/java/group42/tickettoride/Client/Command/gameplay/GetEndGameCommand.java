/*
 * Keeps the end-of-game player list from GET_END_GAME_DATA_CLIENT data. On execute it hands that
 * same list, by reference, to the client facade's setEndGameData.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.model.EndGamePlayer;

import java.util.ArrayList;

public class GetEndGameCommand extends GetEndGameCommandData implements ICommand {

    public GetEndGameCommand(ArrayList<EndGamePlayer> players) {
        super(players);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().setEndGameData(this.getPlayers());
        return null;
    }
}
