/*
 * Login screen actions the view calls, plus the connection and error callbacks this presenter also
 * handles.
 */
package group42.tickettoride.Client.UI.Login;

import group42.tickettoride.Client.Communication.ConnectionHandler;
import group42.tickettoride.Client.Communication.ErrorHandler;

public interface IPresenter extends ConnectionHandler, ErrorHandler {
    void handleLogin();
    void handleRegister();
    void startGameLobbyActivity();
}
