package group42.tickettoride;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import group42.tickettoride.Client.Communication.ClientCommunicator;
import group42.tickettoride.Client.UI.Login.LoginView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the service and the activities the
 * app asks for, and runs the main looper while the server answers.
 */
public final class App {
    private App() {}

    /** Runs the main looper until the condition gives a value (not null, not false). */
    public static <T> T waitFor(Supplier<T> condition) {
        // The default limit is ten seconds. On timeout the test fails instead of returning.
        return waitFor(condition, 10000);
    }

    /** The same, for at most the given time. */
    public static <T> T waitFor(Supplier<T> condition, long millis) {
        // The deadline is fixed once from the wall clock, and the condition can still run once
        // just after it passes.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // Idling first runs whatever the main looper has queued, such as a result posted back
            // by the service, before the condition checks for it.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // A Boolean result ends the wait only when it is true, so a Supplier<Boolean> can poll
            // a plain check. Any other non-null result, such as an Intent or a Dialog, ends the
            // wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // The pause gives other threads time to work between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, so the return below is never reached and exists only because
        // Java cannot see that fail never returns.
        fail("timed out waiting");
        return null;
    }

    /** Lets the main looper and the server work for a moment. */
    public static void settle() {
        // Unlike waitFor, this has no condition. It always spends about 300 ms, roughly fifteen
        // polls of 20 ms, and then returns.
        long until = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts ClientCommunicator as Android would once the app has asked for it. */
    public static void startRequestedService() {
        // Each call takes the oldest recorded startService request. If none is recorded the intent
        // is null, and the next line throws.
        Intent intent = shadowOf(application()).getNextStartedService();
        assertEquals(ClientCommunicator.class.getName(), intent.getComponent().getClassName());
        // create followed by startCommand(0, 1) runs the service's onCreate and then
        // onStartCommand with flags 0 and start id 1, as Android would after startService.
        Robolectric.buildService(ClientCommunicator.class, intent).create().startCommand(0, 1);
    }

    /** Starts the next activity the app has asked for, which must be of the given class. */
    public static <T extends Activity> T startRequestedActivity(Class<T> activityClass) {
        // The activity start may be requested only after the server answers, so this polls until
        // an intent has been recorded.
        Intent intent = waitFor(() -> shadowOf(application()).getNextStartedActivity());
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist for type and click.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Registers a user on the login screen and returns the lobby that opens. */
    public static GameLobbyActivity registerInApp(int port, String username) {
        Activity login = Robolectric.buildActivity(LoginView.class).setup().get();
        type(login, R.id.URL, "127.0.0.1:" + port);
        type(login, R.id.usernameR, username);
        type(login, R.id.passwordR, "secret");
        type(login, R.id.passwordConfirm, "secret");
        click(login, R.id.registerButton);
        // The register click only asks for the ClientCommunicator service, so it is started here
        // before the test waits for the lobby.
        startRequestedService();
        return startRequestedActivity(GameLobbyActivity.class);
    }

    /** Logs a user in (password "secret") on the login screen and returns the lobby that opens. */
    public static GameLobbyActivity loginInApp(int port, String username) {
        Activity login = Robolectric.buildActivity(LoginView.class).setup().get();
        type(login, R.id.URL, "127.0.0.1:" + port);
        type(login, R.id.usernameL, username);
        type(login, R.id.passwordL, "secret");
        click(login, R.id.loginButton);
        startRequestedService();
        return startRequestedActivity(GameLobbyActivity.class);
    }

    /** The dialog shown last, once it holds a view with the given id. */
    public static Dialog dialogWith(int id) {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog counts only once it is showing and already holds the wanted view,
            // so waitFor skips an older dialog or one still being built.
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
        });
    }

    /** Presses a button of an AlertDialog, whose click Android hands to the main looper. */
    public static void press(Dialog dialog, int which) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        // After this idle, the click handler has run by the time press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view found under the id must be an EditText, or the cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The control must be enabled, so a button the screen has not yet enabled fails the test
        // immediately.
        assertEquals(true, view.isEnabled());
        view.performClick();
    }
}
