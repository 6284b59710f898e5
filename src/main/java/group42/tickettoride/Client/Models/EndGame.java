/*
 * Holds the end-of-game player list that ClientFacade.setEndGameData wraps and stores on
 * ClientModelRoot for observers to read.
 */
package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.EndGamePlayer;

import java.io.Serializable;
import java.util.ArrayList;

public class EndGame implements Serializable {
    ArrayList<EndGamePlayer> players;

    public EndGame(ArrayList<EndGamePlayer> players) {
        // Keeps the caller's list itself, so later changes to it show through getPlayers.
        this.players = players;
    }

    public ArrayList<EndGamePlayer> getPlayers() {
        return this.players;
    }
}
