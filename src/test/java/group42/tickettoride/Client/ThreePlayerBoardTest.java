/*
 * Plays a three-player game from ann's app, with cy and di as wire clients. It checks that the
 * turn marker moves ann, cy, di and back to ann, and that each opponent panel's labels are
 * readable against its colour. marked scans the panels for the one showing the marker. The set up
 * sends the wire players' ready messages one at a time, so ann is the last player ready.
 */
package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import group42.tickettoride.App;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.Peer;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.TwoPlayerGame;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.command.CommandData.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** ann's board in a three-player game; cy and di play on the wire. */
@RunWith(RobolectricTestRunner.class)
public class ThreePlayerBoardTest {
    /**
     * Set once the board opens; text and marked read from it.
     */
    private GameView board;

    private String text(int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    /** The name on the panel that shows the turn marker, one panel at most. */
    private String marked() {
        // The two arrays are parallel: marker n sits on the panel whose name view is names[n].
        int[] markers = {R.id.player_isTurn, R.id.opponent_isTurn_1, R.id.opponent_isTurn_2, R.id.opponent_isTurn_3, R.id.opponent_isTurn_4};
        int[] names = {R.id.player_name, R.id.opponent_name_1, R.id.opponent_name_2, R.id.opponent_name_3, R.id.opponent_name_4};
        String name = null;
        for (int n = 0; n < markers.length; n++) {
            // A shown marker has a non-null drawable. A second marker turns the result into "two
            // markers" and no marker leaves it null, so either case fails the name checks.
            if (((android.widget.ImageView) board.findViewById(markers[n])).getDrawable() != null) {
                name = name == null ? text(names[n]) : "two markers";
            }
        }
        return name;
    }

    @Test
    public void theMarkerFollowsTheTurnRoundTheTableAndEachPanelIsReadable() throws Exception {
        int port = TestServer.port();
        Peer cy = new Peer(port).register("cy");
        Peer di = new Peer(port).register("di");
        GameLobbyActivity lobby = App.registerInApp(port, "ann");
        // ann makes a game for three players with colour position 3.
        Dialog waiting = LobbyTest.createInApp(lobby, "three", 3, 3);
        // The game id comes from ann's session, because the create dialog does not show it.
        int gameId = ClientModelRoot.instance().getClientUser().getSession().getGameId();
        // join returns each wire player's id, which their commands below need.
        int[] ids = {cy.join(gameId, Game.Colors.GREEN.getValue()), di.join(gameId, Game.Colors.BLUE.getValue())};
        App.waitFor(() -> LobbyTest.waitingPlayers(waiting).size() == 3);
        App.press(waiting, DialogInterface.BUTTON_POSITIVE);
        board = App.startRequestedActivity(GameView.class);
        App.dialogWith(R.id.go_button);

        // one player at a time, so that ann, the last one ready, has her cards before the game starts
        Peer[] peers = {cy, di};
        // Each wire player sends ready, waits for game set up, keeps destination cards 1 and 0,
        // and waits for the server's reply before the next one starts.
        for (int n = 0; n < 2; n++) {
            peers[n].send(new ReadyToInitializeCommandData(gameId, ids[n]));
            peers[n].await(Type.INITIALIZE_CLIENT_GAME);
            peers[n].send(new ReadyToPlayCommandData(gameId, ids[n], new ArrayList<>(Arrays.asList(1, 0))));
            peers[n].await(Type.DRAW_DESTINATION_CARDS_CLIENT);
        }
        // ann keeps her first two offered cards last, after both wire players.
        TwoPlayerGame.keepStartingCards(0, 1);

        // the turn goes round in the order the players joined: ann, cy, di
        App.waitFor(() -> "ann".equals(marked()));
        App.settle();
        App.click(board, R.id.button_turn_draw_train_cards);
        App.click(board, R.id.button_train_card_deck);
        // The first deck draw takes ann's hand from 4 to 5. Waiting for it keeps the second click
        // from landing before the first draw is done.
        App.waitFor(() -> ClientModelRoot.instance().getClientGame().getClientPlayer().getTrainCardHand().getTotalCount() == 5);
        App.settle();
        App.click(board, R.id.button_train_card_deck);
        App.waitFor(() -> "cy".equals(marked()));
        // Two draws end each wire player's turn, and the marker must then move to the next player
        // in joining order.
        for (int n = 0; n < 2; n++) {
            peers[n].send(new DrawTrainCardCommandData(gameId, ids[n], 5));
            peers[n].send(new DrawTrainCardCommandData(gameId, ids[n], 5));
            String next = n == 0 ? "di" : "ann";
            App.waitFor(() -> next.equals(marked()));
        }

        // di, the second opponent, plays blue: white labels on his panel, cy's green one keeps black
        for (int id : new int[]{R.id.opp2_points_label, R.id.opp2_trains_label, R.id.opp2_traincards_label,
                R.id.opp2_destcards_label, R.id.opp2_longest_label}) {
            // di is the second opponent and plays blue, so every label on his panel must be white;
            // cy's points label on green must not be white.
            assertEquals(Color.WHITE, ((TextView) board.findViewById(id)).getCurrentTextColor());
        }
        assertNotEquals(Color.WHITE, ((TextView) board.findViewById(R.id.opp1_points_label)).getCurrentTextColor());
        cy.close();
        di.close();
    }
}
