/*
 * Keeps a concrete ArrayList of EndGamePlayer under GET_END_GAME_DATA_CLIENT. The constructor
 * stores the caller's list itself, and the getter returns that same list.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.EndGamePlayer;

import java.util.ArrayList;

/**
 * Payload for GET_END_GAME_DATA_CLIENT: every player's end-of-game scores.
 */
public class GetEndGameCommandData extends CommandData {

    private ArrayList<EndGamePlayer> players;

    public GetEndGameCommandData(ArrayList<EndGamePlayer> players) {
        super(Type.GET_END_GAME_DATA_CLIENT);
        this.players = players;
    }

    public ArrayList<EndGamePlayer> getPlayers() {
        return players;
    }
}
