/*
 * Exercises the lobby in ann's app and bob's remote app, with wire clients carl and dave, all
 * against the real server. It covers listing open games, creating and leaving a game, joining
 * bob's game, a game started elsewhere dropping out of the list, and a start that opens both
 * boards. The static helpers read the lobby list and the waiting dialog as plain strings and drive
 * the create and join dialogs. EndGameTest and ThreePlayerBoardTest reuse them, so their string
 * formats are shared expectations.
 */
package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import group42.tickettoride.App;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.Peer;
import group42.tickettoride.R;
import group42.tickettoride.RemoteApp;
import group42.tickettoride.TestServer;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.command.lobby.StartGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.command.CommandData.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The lobby in two apps against the real server, with a third user on the wire. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    /**
     * Each row becomes "id name players", such as "7 early 1/3". Reading stops at the first row
     * with no bound view holder, so rows scrolled out of view are left out and the result can be
     * shorter than the adapter.
     */
    public static List<String> rows(GameLobbyActivity lobby) {
        RecyclerView list = lobby.findViewById(R.id.lobby_game_list_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int n = 0; n < list.getAdapter().getItemCount(); n++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
            if (row == null) return rows;
            rows.add(((TextView) row.itemView.findViewById(R.id.list_item_game_id_text_view)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.list_item_game_name_text_view)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.list_item_game_players_text_view)).getText());
        }
        return rows;
    }

    /**
     * Returns the waiting dialog's entries in adapter order, each a name and a colour separated by
     * spaces, such as "ann    Blue".
     */
    public static List<String> waitingPlayers(Dialog waiting) {
        ListView names = waiting.findViewById(R.id.current_players_list_view);
        List<String> players = new ArrayList<>();
        for (int n = 0; n < names.getAdapter().getCount(); n++) {
            players.add((String) names.getAdapter().getItem(n));
        }
        return players;
    }

    public static boolean startEnabled(Dialog waiting) {
        // Start is the dialog's positive button; the cast requires a support AlertDialog.
        return ((AlertDialog) waiting).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    /** Creates a game with the lobby's create dialog; returns the waiting dialog that opens. */
    public static Dialog createInApp(GameLobbyActivity lobby, String name, int maxPlayers, int colorPosition) {
        App.click(lobby, R.id.creategamebtn);
        Dialog create = App.dialogWith(R.id.game_name_edit_text);
        ((EditText) create.findViewById(R.id.game_name_edit_text)).setText(name);
        ((NumberPicker) create.findViewById(R.id.max_players_number_picker)).setValue(maxPlayers);
        ((Spinner) create.findViewById(R.id.color_selection_spinner)).setSelection(colorPosition);
        // The positive button submits the form. The dialog returned is the next one holding the
        // current players list, which is the waiting dialog.
        App.press(create, DialogInterface.BUTTON_POSITIVE);
        return App.dialogWith(R.id.current_players_list_view);
    }

    /** Joins the listed game in the given row with the join dialog; returns the waiting dialog. */
    public static Dialog joinInApp(GameLobbyActivity lobby, int row, int colorPosition) {
        RecyclerView list = lobby.findViewById(R.id.lobby_game_list_recycler_view);
        // The row must be on screen, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Dialog join = App.dialogWith(R.id.pick_color_spinner);
        ((Spinner) join.findViewById(R.id.pick_color_spinner)).setSelection(colorPosition);
        App.press(join, DialogInterface.BUTTON_POSITIVE);
        return App.dialogWith(R.id.current_players_list_view);
    }

    @Test
    public void listCreateLeaveJoinAndStartInTwoApps() throws Exception {
        int port = TestServer.port();
        try (RemoteApp bob = new RemoteApp()) {
            // carl has no app and talks to the server directly, so his game exists before ann logs
            // in.
            Peer carl = new Peer(port).register("carl");
            carl.send(new CreateGameCommandData("early", 3, carl.userId, Game.Colors.GREEN.getValue()));
            // The creator is also joined to the new game, so JOIN_GAME_CLIENT is awaited as well
            // before the next step.
            int earlyId = ((AddGameCommandData) carl.await(Type.ADD_GAME)).getGame().getGameId();
            carl.await(Type.JOIN_GAME_CLIENT);

            // ann, registered before, logs in; the open games with id, name and player count,
            // one made before she logged in
            new Peer(port).register("ann").close();
            App.settle();
            GameLobbyActivity lobby = App.loginInApp(port, "ann");
            App.waitFor(() -> rows(lobby).contains(earlyId + " early 1/3"));
            carl.send(new CreateGameCommandData("later", 2, carl.userId, Game.Colors.RED.getValue()));
            carl.await(Type.JOIN_GAME_CLIENT);
            // The "later" game is listed second; its id is earlyId + 1, which is used below.
            App.waitFor(() -> rows(lobby).size() == 2 && rows(lobby).get(1).endsWith(" later 1/2"));

            // create: the waiting dialog lists the creator, Start waits for a second player; leave
            Dialog mine = createInApp(lobby, "mine", 4, 1);
            App.waitFor(() -> waitingPlayers(mine).size() == 1);
            assertEquals("ann    Blue", waitingPlayers(mine).get(0));
            // Start stays disabled while only the creator waits.
            assertFalse(startEnabled(mine));
            assertEquals("mine", ((AddGameCommandData) carl.await(Type.ADD_GAME)).getGame().getGameName());
            App.press(mine, DialogInterface.BUTTON_NEGATIVE);
            // The third row is "mine"; its id is read from the list because nothing else gives it.
            // After leaving, the game stays listed with 0/4.
            int mineId = Integer.parseInt(rows(lobby).get(2).split(" ")[0]);
            App.waitFor(() -> rows(lobby).contains(mineId + " mine 0/4"));

            // bob creates a game in his app; ann joins it with the join dialog and another colour
            assertEquals("ok", bob.call("register " + port + " bob"));
            // bob's list must match ann's three rows, joined by '|'.
            bob.until("rows", earlyId + " early 1/3|" + (earlyId + 1) + " later 1/2|" + mineId + " mine 0/4");
            // bob creates a game named "ours" for two players with colour position 0, which shows
            // as Black.
            assertEquals("ok", bob.call("create ours 2 0"));
            App.waitFor(() -> rows(lobby).size() == 4 && rows(lobby).get(3).endsWith(" ours 1/2"));
            // Row 3 is bob's game, and colour position 4 shows as Yellow.
            Dialog ours = joinInApp(lobby, 3, 4);
            App.waitFor(() -> waitingPlayers(ours).size() == 2 && startEnabled(ours));
            // ann's dialog lists ann first while bob's lists bob first, so each app puts its own
            // user at the top. The ";true" in bob's answer is his Start button's state.
            assertEquals("[ann    Yellow, bob    Black]", waitingPlayers(ours).toString());
            bob.until("waiting", "bob    Black|ann    Yellow;true");

            // a game that starts elsewhere leaves ann's list of open games
            Peer dave = new Peer(port).register("dave");
            // dave fills the two-player "later" game so that carl can start it.
            dave.join(earlyId + 1, Game.Colors.BLUE.getValue());
            carl.send(new StartGameCommandData(earlyId + 1));
            carl.await(Type.START_GAME_CLIENT);
            // Once started, "later" leaves ann's list, and the other rows keep their order.
            App.waitFor(() -> rows(lobby).equals(Arrays.asList(earlyId + " early 1/3", mineId + " mine 0/4", (mineId + 1) + " ours 2/2")));

            // start: the board opens in both apps
            App.press(ours, DialogInterface.BUTTON_POSITIVE);
            App.startRequestedActivity(GameView.class);
            assertEquals("ok", bob.call("board"));
        }
    }
}
