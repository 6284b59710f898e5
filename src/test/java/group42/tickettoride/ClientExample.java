/*
 * Drives the app's first screen under Robolectric from the package's launch intent, fills in the
 * server address, and renders activities to PNG files. With a user property it goes on through
 * registration to the lobby. run does the steps in order and hands each activity to save, which
 * draws the activity's decor view into an offscreen bitmap.
 */
package group42.tickettoride;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import group42.tickettoride.Client.UI.Login.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The client, hosted by Robolectric as Android would host it: launches the launcher activity,
 * types the server address given with -Dserver=host:port, and saves a PNG of the screen to
 * target/login.png. Given -Duser=name, it also registers that user (password "secret"), starts
 * ClientCommunicator when the app asks for it, and saves the lobby to target/lobby.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientExample {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the package's launch intent names any activity other than LoginView, so
        // the first picture is of the screen the app opens on.
        assertEquals(LoginView.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginView.class, launch).setup().get();
        App.type(login, R.id.URL, System.getProperty("server", "127.0.0.1:8081"));
        save(login, "target/login.png");

        String user = System.getProperty("user");
        if (user != null) {
            App.type(login, R.id.usernameR, user);
            App.type(login, R.id.passwordR, "secret");
            App.type(login, R.id.passwordConfirm, "secret");
            App.click(login, R.id.registerButton);
            // The requested service is started before the lobby activity is taken, in the order
            // the app asks for them after the register click.
            App.startRequestedService();
            Activity lobby = App.startRequestedActivity(GameLobbyActivity.class);
            App.settle();
            save(lobby, "target/lobby.png");
        }
    }

    public static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. ARGB_8888 keeps an alpha channel, and
        // PNG ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
