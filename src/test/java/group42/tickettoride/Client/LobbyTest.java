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
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommandData;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.Peer;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.command.CommandData.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lobby in the app, against the real server, with a second user on the wire. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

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

    public static List<String> waitingPlayers(Dialog waiting) {
        ListView names = waiting.findViewById(R.id.current_players_list_view);
        List<String> players = new ArrayList<>();
        for (int n = 0; n < names.getAdapter().getCount(); n++) {
            players.add((String) names.getAdapter().getItem(n));
        }
        return players;
    }

    public static boolean startEnabled(Dialog waiting) {
        return ((AlertDialog) waiting).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    /** Creates a game with the lobby's create dialog; returns the waiting dialog that opens. */
    public static Dialog createInApp(GameLobbyActivity lobby, String name, int maxPlayers, int colorPosition) {
        App.click(lobby, R.id.creategamebtn);
        Dialog create = App.dialogWith(R.id.game_name_edit_text);
        ((EditText) create.findViewById(R.id.game_name_edit_text)).setText(name);
        ((NumberPicker) create.findViewById(R.id.max_players_number_picker)).setValue(maxPlayers);
        ((Spinner) create.findViewById(R.id.color_selection_spinner)).setSelection(colorPosition);
        App.press(create, DialogInterface.BUTTON_POSITIVE);
        return App.dialogWith(R.id.current_players_list_view);
    }

    /** Joins the listed game in the given row with the join dialog; returns the waiting dialog. */
    public static Dialog joinInApp(GameLobbyActivity lobby, int row, int colorPosition) {
        RecyclerView list = lobby.findViewById(R.id.lobby_game_list_recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Dialog join = App.dialogWith(R.id.pick_color_spinner);
        ((Spinner) join.findViewById(R.id.pick_color_spinner)).setSelection(colorPosition);
        App.press(join, DialogInterface.BUTTON_POSITIVE);
        return App.dialogWith(R.id.current_players_list_view);
    }

    @Test
    public void listCreateLeaveJoinAndStart() throws Exception {
        int port = TestServer.port();
        Peer bob = new Peer(port).register("bob");
        bob.send(new CreateGameCommandData("early", 3, bob.userId, Game.Colors.GREEN.getValue()));
        int earlyId = ((AddGameCommandData) bob.await(Type.ADD_GAME)).getGame().getGameId();
        bob.await(Type.JOIN_GAME_CLIENT);

        GameLobbyActivity lobby = App.registerInApp(port, "ann");
        App.waitFor(() -> rows(lobby).contains(earlyId + " early 1/3"));
        bob.send(new CreateGameCommandData("later", 2, bob.userId, Game.Colors.RED.getValue()));
        bob.await(Type.JOIN_GAME_CLIENT);
        App.waitFor(() -> rows(lobby).size() == 2 && rows(lobby).get(1).endsWith(" later 1/2"));

        // create: the waiting dialog lists the creator; Start waits for a second player
        Dialog waiting = createInApp(lobby, "mine", 4, 1);
        App.waitFor(() -> waitingPlayers(waiting).size() == 1);
        assertEquals("ann    Blue", waitingPlayers(waiting).get(0));
        assertFalse(startEnabled(waiting));
        AddGameCommandData heard = bob.await(Type.ADD_GAME);
        assertEquals("mine", heard.getGame().getGameName());
        assertEquals(4, heard.getGame().getMaxPlayerCount());
        assertEquals(Game.Colors.BLUE.getValue(), ((AddOpponentPlayerToGameCommandData) bob.await(Type.ADD_PLAYER_TO_GAME)).getOpponentPlayer().getColor());

        // leave it, then join bob's early game with another colour
        App.press(waiting, DialogInterface.BUTTON_NEGATIVE);
        App.waitFor(() -> rows(lobby).contains(heard.getGame().getGameId() + " mine 0/4"));
        Dialog joined = joinInApp(lobby, 0, 4);
        App.waitFor(() -> waitingPlayers(joined).size() == 2);
        assertTrue(waitingPlayers(joined).contains("ann    Yellow"));
        assertTrue(waitingPlayers(joined).contains("bob    Green"));
        App.waitFor(() -> startEnabled(joined));
        AddOpponentPlayerToGameCommandData bobHeard = bob.await(Type.ADD_PLAYER_TO_GAME);
        assertEquals("ann", bobHeard.getOpponentPlayer().getUserName());
        assertEquals(earlyId, bobHeard.getOpponentPlayer().getGameId());

        // start: the board opens, and bob hears the game start
        App.press(joined, DialogInterface.BUTTON_POSITIVE);
        assertEquals(earlyId, ((group42.tickettoride.Client.Command.lobby.StartGameCommandData) bob.await(Type.START_GAME_CLIENT)).getStartGameId());
        App.startRequestedActivity(GameView.class);
    }
}
