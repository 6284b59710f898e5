/*
 * Calls the lobby presenter makes on the lobby screen: check, show or refresh the waiting dialog,
 * show an error, and start the game screen.
 */
package group42.tickettoride.Client.UI.Lobby;

import group42.tickettoride.Client.Models.ClientGame;

import java.util.ArrayList;
import java.util.List;

public interface IGameLobbyFragment {
    boolean isGameWaitingDialogShowing();
    void showGameWaitingDialog(ClientGame game,
                               ArrayList<String> playerNames,
                               boolean enableStartButton);
    void updateGameWaitingDialog(List<String> playerNames, boolean enableStartButton);
    void showErrorMessage(String message);
    void startGameActivity();
}
