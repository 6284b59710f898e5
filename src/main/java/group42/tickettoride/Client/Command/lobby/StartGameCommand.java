/*
 * Marks a game as started in the client model by passing the carried game id to the shared client
 * facade; if no game has that id, the exception is printed and execution still returns null.
 */
package group42.tickettoride.Client.Command.lobby;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.Client.Models.GameNotFoundException;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class StartGameCommand extends StartGameCommandData implements ICommand {

    public StartGameCommand(int gameId) {
        super(gameId);
    }

    public Result execute() {
        try {
            ClientFacade.instance().startGame(this.getStartGameId());
        } catch (GameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
