/*
 * Runs login and registration requests for the login screen. The first request starts the client
 * service with the typed server address and records which request it was. When the connection is
 * reported up, handleConnectionChange sets serviceStarted and replays that request; later requests
 * go straight to the ServerProxy. Before each request the presenter observes ClientModelRoot. Once
 * a client user appears there, it opens the lobby and stops observing.
 */
package group42.tickettoride.Client.UI.Login;

import group42.tickettoride.Client.Communication.ConnectionHandler;
import group42.tickettoride.Client.Communication.ServerProxy;
import group42.tickettoride.Client.Models.ClientModelRoot;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class LoginPresenter implements IPresenter, Observer {

    private enum Action {
        LOGIN, REGISTER
    }

    private ServerProxy SP = new ServerProxy();
    private ILogin lv;
    /**
     * Records which request to send once the service reports a connection; performAction reads it.
     */
    private Action action = Action.LOGIN;
    private boolean serviceStarted;

    LoginPresenter(ILogin lv) {
        this.lv = lv;
        serviceStarted = false;
    }

    public void handleLogin() {
        URL url;
        if (serviceStarted) {
            login();
        } else {
            try {
                url = new URL("http://" + lv.getUrl());
            } catch (MalformedURLException e) {
                lv.showInvalidURLFailMessage();
                return;
            }
            action = Action.LOGIN;
            lv.startClientService(url);
        }
    }

    private void login() {
        // Observing starts before the request is sent, so the model update that the request causes
        // is not missed.
        registerAsObserver();

        String un = lv.getUsernameL();
        String pw = lv.getPasswordL();

        SP.loginUser(un,pw);
    }

    public void handleRegister() {
        URL url = null;
        lv.getUsernameR();
        String pw = lv.getPasswordR();
        String pw2 = lv.getPasswordConfirm();
        // The address is parsed only while the service still has to be started; once it runs,
        // later edits to the address field are not used.
        if (!serviceStarted) {
            try {
                url = new URL("http://" + lv.getUrl());
            } catch (MalformedURLException e) {
                lv.showInvalidURLFailMessage();
                return;
            }
        }
        // Mismatched passwords stop the request before any service start or server call; with
        // password abc and confirmation abd, only the confirmation message is shown.
        if (!pw2.equals(pw)) {
            lv.showConfirmPasswordFailMessage();
        } else if (serviceStarted) {
            register();
        } else {
            action = Action.REGISTER;
            lv.startClientService(url);
        }
    }

    private void register() {
        registerAsObserver();

        String un = lv.getUsernameR();
        String pw = lv.getPasswordR();
        lv.getPasswordConfirm();

        SP.registerUser(un,pw);
    }

    public void startGameLobbyActivity() {
        lv.switchToLobbyActivity();
    }

    public void handleError(String message) {
        lv.showResultErrorMessage(message);
    }

    public void update(Observable o, Object arg) {
        // Any model change calls this, but only a stored client user means login or registration
        // succeeded. Removing the observer afterwards keeps later changes from opening the lobby
        // again.
        if (ClientModelRoot.instance().getClientUser() != null) {
            startGameLobbyActivity();
            unregisterAsObserver();
        }
    }

    public void handleConnectionChange(ConnectionHandler.Action action) {
        // Only a connect event sends the pending request; other actions leave serviceStarted as it
        // was.
        if (action == ConnectionHandler.Action.CONNECT) {
            serviceStarted = true;
            performAction();
        }
    }

    private void performAction() {
        switch (action) {
            case LOGIN:
                login();
                break;
            case REGISTER:
                register();
                break;
        }
    }

    private void registerAsObserver() {
        ClientModelRoot.instance().addObserver(this);
    }

    private void unregisterAsObserver() {
        ClientModelRoot.instance().deleteObserver(this);
    }
}
