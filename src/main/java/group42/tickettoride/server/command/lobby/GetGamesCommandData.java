/*
 * A command data object with no fields whose only content is the GET_GAMES type.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class GetGamesCommandData extends CommandData {
    public GetGamesCommandData() {
        super(Type.GET_GAMES);
    }
}
