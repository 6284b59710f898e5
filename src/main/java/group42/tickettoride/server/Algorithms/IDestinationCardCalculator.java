/*
 * Contract for marking a player's completed destination cards as claimed.
 */
package group42.tickettoride.server.Algorithms;

import group42.tickettoride.server.model.Player;

public interface IDestinationCardCalculator {

    void verifyCompletedDestinationCards(Player p);

}
