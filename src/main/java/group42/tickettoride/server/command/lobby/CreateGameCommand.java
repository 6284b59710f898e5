/*
 * Creates a game by forwarding its name, maximum player count, creator user id and creator color
 * to ServerFacade.createGame, and returns the facade's Result without inspecting it.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.shared.command.ICommand;

public class CreateGameCommand extends CreateGameCommandData implements ICommand {
    public CreateGameCommand(String gameName, int maxPlayers, int creatorUserId, int creatorColor) {
        super(gameName, maxPlayers, creatorUserId, creatorColor);
    }
    @Override
    public Result execute() {
        return ServerFacade.instance().createGame(this.getGameName(), this.getMaxPlayers(), this.getCreatorUserId(), this.getCreatorColor());
    }
}
