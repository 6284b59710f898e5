/*
 * Runs as a Robolectric JUnit test that ends only on 'quit'. run reads stdin lines on a background
 * thread into a queue, and on the test thread it alternately idles the main looper and executes
 * one queued command. answer splits each line on spaces and switches on the first word, driving
 * the lobby, board, dialogs and chat through their views and returning a text result. The fields
 * hold the current lobby, the board once started and the chat dialog once opened, so commands such
 * as register, board and say must come before the commands that read what they set.
 */
package group42.tickettoride;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import group42.tickettoride.Client.LobbyTest;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.Client.UI.Login.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * A second user's app in a process of its own (RemoteApp starts it): reads one command a line on
 * standard input, does it in the app as a user would, and answers one line, ">> " and the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondApp {
    private GameLobbyActivity lobby;
    private Activity board;
    private Dialog chat;

    private int id(String name) {
        // Ids are looked up by name at run time, so commands can name views such as
        // claim_dest_one. getIdentifier returns 0 when no id has that name.
        return board().getResources().getIdentifier(name, "id", board().getPackageName());
    }

    private Activity board() {
        // Before a board is started, lookups fall back to the lobby activity, which shares the
        // app's resources.
        return board != null ? board : lobby;
    }

    private String answer(String[] command) throws Exception {
        switch (command[0]) {
            case "register":
                lobby = App.registerInApp(Integer.parseInt(command[1]), command[2]);
                return "ok";
            case "create":
                LobbyTest.createInApp(lobby, command[1], Integer.parseInt(command[2]), Integer.parseInt(command[3]));
                return "ok";
            case "rows":
                return String.join("|", LobbyTest.rows(lobby));
            case "join":
                LobbyTest.joinInApp(lobby, Integer.parseInt(command[1]), Integer.parseInt(command[2]));
                return "ok";
            case "waiting": {
                Dialog waiting = App.dialogWith(R.id.current_players_list_view);
                // The answer joins the waiting players with '|', then adds ';' and whether start
                // is enabled.
                return String.join("|", LobbyTest.waitingPlayers(waiting)) + ";" + LobbyTest.startEnabled(waiting);
            }
            case "board":
                board = App.startRequestedActivity(GameView.class);
                return "ok";
            case "keep": {
                Dialog choice = App.dialogWith(R.id.go_button);
                for (int n = 1; n < command.length; n++) {
                    // Each word after 'keep' is a row suffix, so 'keep one two' clicks
                    // claim_dest_one and claim_dest_two before go_button.
                    choice.findViewById(id("claim_dest_" + command[n])).performClick();
                }
                choice.findViewById(R.id.go_button).performClick();
                // Waits for the dialog to close, so the next command sees the board without it.
                App.waitFor(() -> !choice.isShowing());
                return "ok";
            }
            case "hand": {
                int total = 0;
                // Sums the nine per-colour counters. A counter whose text is not a number makes
                // parseInt throw, and run turns that into an 'error' answer.
                for (String color : new String[]{"white", "black", "green", "blue", "orange", "red", "yellow", "pink", "wild"}) {
                    total += Integer.parseInt(((TextView) board.findViewById(id("text_" + color + "_card_count"))).getText().toString());
                }
                return Integer.toString(total);
            }
            case "results": {
                board = App.startRequestedActivity(group42.tickettoride.Client.UI.Game.EndGameView.class);
                // Cells are read only once button_goto_lobby is enabled.
                App.waitFor(() -> board.findViewById(R.id.button_goto_lobby).isEnabled());
                StringBuilder rows = new StringBuilder();
                // Two rows of six cells are read; each cell is followed by a space and each row by
                // '|'.
                for (int row = 1; row <= 2; row++) {
                    for (String cell : new String[]{"name_", "winner_", "route_points_", "destination_balance_", "longest_points_", "total_points_"}) {
                        rows.append(((TextView) board.findViewById(id(cell + row))).getText()).append(' ');
                    }
                    rows.append('|');
                }
                return rows.toString();
            }
            case "lobby":
                board.findViewById(R.id.button_goto_lobby).performClick();
                lobby = App.startRequestedActivity(GameLobbyActivity.class);
                // Clearing board makes board() fall back to the new lobby for id lookups.
                board = null;
                return "ok";
            case "text":
                return ((TextView) board.findViewById(id(command[1]))).getText().toString();
            case "marker":
                // Answers 'true' when the ImageView has a drawable set, which is how the marker
                // shows as present.
                return Boolean.toString(((ImageView) board.findViewById(id(command[1]))).getDrawable() != null);
            case "click":
                board.findViewById(id(command[1])).performClick();
                return "ok";
            case "tap":
                // A single ACTION_UP at the given x and y, with down time and event time 0, stands
                // for a tap on the map; no ACTION_DOWN comes before it.
                board.findViewById(R.id.gameMap).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                        Integer.parseInt(command[1]), Integer.parseInt(command[2]), 0));
                return "ok";
            case "dialog":
                App.dialogWith(id(command[1])).findViewById(id(command[2])).performClick();
                return "ok";
            case "toast":
                return String.valueOf(ShadowToast.getTextOfLatestToast());
            case "route": {
                board.findViewById(R.id.button_routes).performClick();
                Dialog routes = App.dialogWith(R.id.button_routes_close);
                View route = routes.findViewById(id(command[1]));
                // The colour is answered through Integer.toHexString, so opaque red comes back as
                // ffff0000. A background that is not a ColorDrawable answers 'none'.
                String color = route.getBackground() instanceof ColorDrawable
                        ? Integer.toHexString(((ColorDrawable) route.getBackground()).getColor()) : "none";
                routes.findViewById(R.id.button_routes_close).performClick();
                return color;
            }
            case "say": {
                // The chat dialog is opened once and kept in chat, so later 'say' commands reuse
                // it.
                if (chat == null) {
                    board.findViewById(R.id.button_chat_history).performClick();
                    chat = App.dialogWith(R.id.message_space);
                }
                // A 'say' with no text only reads the messages. Because the line is split on
                // single spaces, only the first word after 'say' is sent.
                if (command.length > 1) {
                    ((EditText) chat.findViewById(R.id.message_space)).setText(command[1]);
                    chat.findViewById(R.id.button_send_message).performClick();
                }
                RecyclerView messages = chat.findViewById(R.id.recycler_chat);
                StringBuilder shown = new StringBuilder();
                for (int n = 0; n < messages.getAdapter().getItemCount(); n++) {
                    // findViewHolderForAdapterPosition gives null for rows that are not laid out,
                    // so those messages are left out of the answer.
                    RecyclerView.ViewHolder row = messages.findViewHolderForAdapterPosition(n);
                    if (row != null) {
                        shown.append(((TextView) row.itemView.findViewById(R.id.message_username_text_view)).getText())
                                .append(((TextView) row.itemView.findViewById(R.id.message_contents_text_view)).getText()).append('|');
                    }
                }
                return shown.toString();
            }
            case "login":
                App.startRequestedActivity(LoginView.class);
                return "ok";
            default:
                return "unknown command";
        }
    }

    @Test
    public void run() throws Exception {
        LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    commands.add(line);
                }
            } catch (Exception e) {
                // the test process is gone
            }
            // When stdin ends or fails, 'quit' is queued so the loop below returns and the JVM can
            // exit.
            commands.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println(">> ready");
        while (true) {
            // Idling the main looper on every pass lets posted callbacks and incoming results run
            // while no command is waiting.
            shadowOf(Looper.getMainLooper()).idle();
            String line = commands.poll();
            if (line == null) {
                // The 20 ms sleep keeps the idle loop from spinning.
                Thread.sleep(20);
                continue;
            }
            if (line.equals("quit")) {
                return;
            }
            String result;
            try {
                // A limit of -1 keeps trailing empty strings, so 'say ' yields an empty second
                // word rather than none.
                result = answer(line.split(" ", -1));
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                result = "error " + e;
            }
            // The '>> ' prefix lets RemoteApp tell answers apart from JUnit's own output on the
            // same stream.
            System.out.println(">> " + result);
        }
    }
}
