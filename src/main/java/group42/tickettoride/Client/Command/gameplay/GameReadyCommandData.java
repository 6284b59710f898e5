/*
 * Its only state is the GAME_READY tag set in the constructor and handed up to CommandData.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

/**
 * Payload for GAME_READY: the type alone tells the client that every player is ready.
 */
public class GameReadyCommandData extends CommandData {

    public GameReadyCommandData() {
        super(Type.GAME_READY);
    }
}
