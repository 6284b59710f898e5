/*
 * Starts a separate server process on a free port and sets up a two-player game against it. It
 * then kills that process and checks two things: ann's app shows the connection-lost toast and
 * opens the login screen, and bob's remote app answers the login query. The server runs in its own
 * JVM, built from the current java.home and the test class path, so destroying it closes every
 * connection from outside the apps.
 */
package group42.tickettoride.Client;

import group42.tickettoride.App;
import group42.tickettoride.Client.UI.Login.LoginView;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.TwoPlayerGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** When the server goes away, both boards go back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {

    @Test
    public void bothBoardsGoBackToLoginWhenTheServerStops() throws Exception {
        int port = TestServer.freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Maven Surefire sets this property in forked test runs, and java.class.path covers other
        // runs, so the child process finds the server classes either way.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process server = new ProcessBuilder(java, "-cp", classPath,
                "group42.tickettoride.server.Communication.ServerCommunicator", Integer.toString(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Neither app can connect before the child binds the port, so the game is started only
            // after this returns; 20000 is the wait limit passed in.
            TestServer.awaitListening(port, 20000);
            try (TwoPlayerGame game = TwoPlayerGame.start(port)) {
                App.dialogWith(R.id.go_button);

                // destroy ends the child while both apps are still connected; the finally block
                // still force-kills it if an assertion fails first.
                server.destroy();
                App.startRequestedActivity(LoginView.class);
                assertEquals("Connection Lost!!", ShadowToast.getTextOfLatestToast());
                assertEquals("ok", game.bob.call("login"));
            }
        } finally {
            server.destroyForcibly();
        }
    }
}
