/*
 * Contract for computing a player's longest route within a given game.
 */
package group42.tickettoride.server.Algorithms;

import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;

public interface ILongestRouteCalculator {

    void calculateLongestRoute(Player p, Game g);

}
