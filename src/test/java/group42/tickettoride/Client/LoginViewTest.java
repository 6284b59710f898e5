/*
 * Tests the login screen twice. Offline, each button is enabled only once its fields are filled,
 * and a bad address or a mismatched confirmation shows its message without starting the service.
 * Against the real server, a taken name and a wrong password are refused on the screen, and
 * registering opens the lobby. Recreating the lobby then must not add model observers, and the
 * lobby must still learn of new games.
 */
package group42.tickettoride.Client;

import android.widget.Button;

import group42.tickettoride.App;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.Peer;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.Client.UI.Login.LoginView;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.command.CommandData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: its buttons, its messages, and login and registration on the real server. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

    @Test
    public void buttonsWaitForTheirFieldsAndBadInputShowsAMessage() {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().get();
        Button login = view.findViewById(R.id.loginButton);
        Button register = view.findViewById(R.id.registerButton);
        // The port "x" is not a number, which the first register click refuses with the URL
        // message.
        App.type(view, R.id.URL, "127.0.0.1:x");
        App.type(view, R.id.usernameL, "ann");
        assertFalse(login.isEnabled());
        App.type(view, R.id.passwordL, "pw");
        assertTrue(login.isEnabled());
        App.type(view, R.id.usernameR, "ann");
        App.type(view, R.id.passwordR, "pw");
        // Register stays disabled while the confirmation is empty. Any text enables it, even a
        // different one, because the mismatch is only checked on click.
        assertFalse(register.isEnabled());
        App.type(view, R.id.passwordConfirm, "other");
        assertTrue(register.isEnabled());

        register.performClick();
        // The address is checked before the passwords: they also mismatch here, yet the URL
        // message comes first.
        assertEquals(view.getString(R.string.url_fail_message), ShadowToast.getTextOfLatestToast());
        App.type(view, R.id.URL, "127.0.0.1:8081");
        register.performClick();
        assertEquals(view.getString(R.string.confirm_fail_message), ShadowToast.getTextOfLatestToast());
        // Neither refused click started a service.
        assertNull(shadowOf(view.getApplication()).getNextStartedService());
    }

    @Test
    public void refusalsStayOnTheScreenAndRegisteringOpensTheLobby() throws Exception {
        int port = TestServer.port();
        // "taken" already exists before the screen tries to register it.
        new Peer(port).register("taken").close();
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().get();
        App.type(view, R.id.URL, "127.0.0.1:" + port);
        App.type(view, R.id.usernameR, "taken");
        App.type(view, R.id.passwordR, "pw");
        App.type(view, R.id.passwordConfirm, "pw");
        App.click(view, R.id.registerButton);
        // Robolectric only records started services, so the requested one is started by hand
        // before the server can answer.
        App.startRequestedService();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already been taken"));

        App.type(view, R.id.usernameL, "taken");
        App.type(view, R.id.passwordL, "wrong");
        App.click(view, R.id.loginButton);
        App.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("incorrect"));
        // A refused login starts no activity.
        assertNull(shadowOf(view.getApplication()).getNextStartedActivity());

        // with the service running, a mismatched confirmation still registers nobody
        App.type(view, R.id.usernameR, "fresh");
        // The name is now "fresh" and the password field still holds "pw", so only the
        // confirmation decides the outcome.
        App.type(view, R.id.passwordConfirm, "px");
        App.click(view, R.id.registerButton);
        assertEquals(view.getString(R.string.confirm_fail_message), ShadowToast.getTextOfLatestToast());
        App.type(view, R.id.passwordConfirm, "pw");
        App.click(view, R.id.registerButton);
        GameLobbyActivity lobby = App.startRequestedActivity(GameLobbyActivity.class);

        // the screen turns: the lobby made again keeps its one presenter, which hears of new games
        int observers = ClientModelRoot.instance().countObservers();
        lobby.recreate();
        App.settle();
        assertEquals(observers, ClientModelRoot.instance().countObservers());
        Peer creator = new Peer(port).register("creator");
        for (String name : new String[]{"one", "two"}) {
            creator.send(new CreateGameCommandData(name, 2, creator.userId, Game.Colors.RED.getValue()));
            creator.await(CommandData.Type.JOIN_GAME_CLIENT);
        }
        // Both games created after the recreation must reach the model's lobby.
        App.waitFor(() -> ClientModelRoot.instance().getLobby().getGamesSet().size() == 2);
    }
}
