/*
 * Holds three values that are set once in the constructor and only read back through getters.
 * Implementing Serializable lets Java serialization write the object out as a whole. Neither the
 * player limit nor the strings are checked.
 */
package group42.tickettoride.Client.UI.Lobby;

import java.io.Serializable;

/**
 * What the create game dialog collects: the game's name, its player limit and the creator's
 * color name.
 */
public class GameData implements Serializable {
    private String gameName;
    private int maxPlayers;
    private String creatorColor;

    public GameData(String gameName, int maxPlayers, String creatorColor) {
        this.gameName = gameName;
        this.maxPlayers = maxPlayers;
        this.creatorColor = creatorColor;
    }

    public String getGameName() {
        return gameName;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getCreatorColor() {
        return creatorColor;
    }
}
