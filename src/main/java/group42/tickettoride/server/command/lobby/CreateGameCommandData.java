/*
 * Holds the settings for a CREATE_GAME request: the game name, the maximum number of players, the
 * creating user's id and a color stored as an int.
 */
package group42.tickettoride.server.command.lobby;

import group42.tickettoride.shared.command.CommandData;

public class CreateGameCommandData  extends CommandData {
    private String gameName;
    private int maxPlayers;
    private int creatorUserId;
    private int creatorColor;
    /**
     * No value is range-checked here; a maxPlayers of 0 or a negative color is stored and passed
     * on as is.
     */
    public CreateGameCommandData(String gameName, int maxPlayers, int creatorUserId, int creatorColor) {
        super(Type.CREATE_GAME);
        this.gameName = gameName;
        this.maxPlayers = maxPlayers;
        this.creatorUserId = creatorUserId;
        this.creatorColor = creatorColor;
    }

    public String getGameName() {
        return gameName;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getCreatorUserId() {
        return creatorUserId;
    }

    public int getCreatorColor() {
        return creatorColor;
    }
}
