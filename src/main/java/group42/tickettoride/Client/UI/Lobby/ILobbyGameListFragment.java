/*
 * Lets the presenter push one changed lobby game into the list screen.
 */
package group42.tickettoride.Client.UI.Lobby;

import group42.tickettoride.Client.Models.ClientGame;

public interface ILobbyGameListFragment {

    void updateGamesList(ClientGame game, int index);
}
