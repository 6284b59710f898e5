/*
 * Presenter contract for the end-of-game screen: setting up and returning to the lobby.
 */
package group42.tickettoride.Client.UI.Game;

public interface IEndGamePresenter {
    void initialize();
    void handleLeavingToGameLobby();
}
