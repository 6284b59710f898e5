package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;

import group42.tickettoride.App;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.Client.UI.Login.LoginView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.Peer;
import group42.tickettoride.R;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.command.CommandData.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;

/** When the server goes away, the board goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {

    @Test
    public void theBoardGoesBackToLoginWhenTheServerStops() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process server = new ProcessBuilder(java, "-cp", classPath,
                "group42.tickettoride.server.Communication.ServerCommunicator", Integer.toString(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            long deadline = System.currentTimeMillis() + 20000;
            Peer bob = null;
            while (bob == null) {
                try {
                    bob = new Peer(port);
                } catch (java.io.IOException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                    Thread.sleep(100);
                }
            }
            bob.register("bob");
            GameLobbyActivity lobby = App.registerInApp(port, "ann");
            Dialog waiting = LobbyTest.createInApp(lobby, "short", 2, 3);
            int gameId = ((AddGameCommandData) bob.await(Type.ADD_GAME)).getGame().getGameId();
            bob.send(new group42.tickettoride.server.command.lobby.JoinGameCommandData(bob.userId, gameId, Game.Colors.BLUE.getValue(), false));
            App.waitFor(() -> LobbyTest.startEnabled(waiting));
            App.press(waiting, DialogInterface.BUTTON_POSITIVE);
            App.startRequestedActivity(GameView.class);
            App.dialogWith(R.id.go_button);

            server.destroy();
            App.startRequestedActivity(LoginView.class);
            assertEquals("Connection Lost!!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.destroyForcibly();
        }
    }
}
