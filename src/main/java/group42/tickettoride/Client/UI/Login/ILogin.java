/*
 * What the login presenter needs from the login screen: read the login, register and address
 * fields, show failure messages, start the client service, open the lobby.
 */
package group42.tickettoride.Client.UI.Login;

import java.net.URL;

public interface ILogin {

    String getUsernameL();

    String getPasswordL();

    String getUsernameR();

    String getPasswordR();

    String getPasswordConfirm();

    String getUrl();

    void switchToLobbyActivity();

    void showLoginFailMessage();

    void showRegisterFailMessage();

    void showInvalidURLFailMessage();

    void showConfirmPasswordFailMessage();

    void showResultErrorMessage(String message);

    void startClientService(URL url);
}
