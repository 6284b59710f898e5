/*
 * View contract for the end-of-game screen: showing a list of EndGamePlayer entries and switching
 * to the game lobby.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.shared.model.EndGamePlayer;

import java.util.List;

public interface IEndGameView {

    void switchToGameLobbyActivity();
    void initializeEndGame();
    void setPlayers(List<EndGamePlayer> endGamePlayers);
}
