/*
 * Builds the shared fixture for board tests. start registers bob in a RemoteApp and ann in this
 * process, has ann create a two-player game that bob joins, lets xu open a second game over a
 * Peer, and then has ann start the game. Between the start and building ann's GameView, it
 * rewrites the server's deck and hands by reflection when the server runs in this JVM. The other
 * methods read ann's board or drive bob's turn through his app's text commands.
 */
package group42.tickettoride;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import group42.tickettoride.Client.LobbyTest;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCard.TRAINCOLOR;
import group42.tickettoride.shared.model.TrainCardDeck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A two-player game started from the lobby of two apps: ann plays in this one and moves first,
 * bob in a second app. Before the boards are set up, the server's deck is laid out as RED,
 * LOCOMOTIVE, BLUE, GREEN, YELLOW face up over black cards; ann gets two red cards and two
 * locomotives more, bob three red cards more. bob keeps his first two destination cards. xu, a
 * third user, has an open game of his own.
 */
public class TwoPlayerGame implements Closeable {
    public RemoteApp bob;
    public Peer xu;
    public GameView board;
    public int gameId;

    public static TwoPlayerGame start(int port) throws Exception {
        TwoPlayerGame game = new TwoPlayerGame();
        game.bob = new RemoteApp();
        assertEquals("ok", game.bob.call("register " + port + " bob"));
        GameLobbyActivity lobby = App.registerInApp(port, "ann");
        // The returned waiting dialog is kept so that start can be waited for and pressed on it
        // later.
        Dialog waiting = LobbyTest.createInApp(lobby, "board", 2, 3);
        // ann's game id is read from her client model's session once she is in the game.
        game.gameId = ClientModelRoot.instance().getClientUser().getSession().getGameId();
        // bob's lobby row reads '<id> board 1/2' while only ann has joined.
        game.bob.until("rows", game.gameId + " board 1/2");
        assertEquals("ok", game.bob.call("join 0 1"));
        // Polls ann's waiting dialog until bob's join has made start enabled.
        App.waitFor(() -> LobbyTest.startEnabled(waiting));

        // xu, on the wire, opens a game that both lobbies list before this one starts
        game.xu = new Peer(port).register("xu");
        game.xu.send(new CreateGameCommandData("xu", 3, game.xu.userId, Game.Colors.GREEN.getValue()));
        game.xu.await(CommandData.Type.JOIN_GAME_CLIENT);
        // xu's game is expected to take the next id, so with gameId 7, bob's rows must read '7
        // board 2/2|8 xu 1/3'.
        game.bob.until("rows", game.gameId + " board 2/2|" + (game.gameId + 1) + " xu 1/3");
        App.waitFor(() -> LobbyTest.rows(lobby).contains((game.gameId + 1) + " xu 1/3"));
        App.press(waiting, DialogInterface.BUTTON_POSITIVE);

        // The started intent is only recorded; the board activity is built from it further down,
        // after the rigging.
        Intent boardIntent = App.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(GameView.class.getName(), boardIntent.getComponent().getClassName());
        Game serverGame = ServerModelRoot.instance().getGame(game.gameId);
        // The rigging is skipped when this process's server model has no such game.
        if (serverGame != null) {
            List<TrainCard> deck = new ArrayList<>();
            for (TRAINCOLOR color : Arrays.asList(TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.BLUE, TRAINCOLOR.GREEN, TRAINCOLOR.YELLOW)) {
                deck.add(new TrainCard(color));
            }
            for (int n = 0; n < 40; n++) {
                deck.add(new TrainCard(TRAINCOLOR.BLACK));
            }
            // The deck is swapped in through the private trainCardDeck field; renaming that field
            // makes getDeclaredField throw NoSuchFieldException.
            Field deckField = Game.class.getDeclaredField("trainCardDeck");
            deckField.setAccessible(true);
            deckField.set(serverGame, new TrainCardDeck(deck));
            for (TRAINCOLOR color : Arrays.asList(TRAINCOLOR.RED, TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.LOCOMOTIVE)) {
                game.serverPlayer("ann").getTrainCardHand().addTrainCard(new TrainCard(color));
            }
            for (int n = 0; n < 3; n++) {
                game.serverPlayer("bob").getTrainCardHand().addTrainCard(new TrainCard(TRAINCOLOR.RED));
            }
        }
        // Built after the rigging, so the board is set up from the rigged deck and hands.
        game.board = Robolectric.buildActivity(GameView.class, boardIntent).setup().get();
        assertEquals("ok", game.bob.call("board"));
        assertEquals("ok", game.bob.call("keep one two"));
        return game;
    }

    /** The server's player of the given user, when the server runs in this process. */
    public Player serverPlayer(String username) {
        for (Player player : ServerModelRoot.instance().getGame(gameId).getPlayers()) {
            // Matches by username through the server's user table, so the server must run in this
            // process; when nothing matches, an AssertionError names the user.
            if (ServerModelRoot.instance().getUser(player.getUserId()).getUsername().equals(username)) {
                return player;
            }
        }
        throw new AssertionError(username);
    }

    /** Keeps the destination cards at the given rows of the choice dialog on this app's board. */
    public static void keepStartingCards(int... rows) {
        Dialog choice = App.dialogWith(R.id.go_button);
        // Rows are 0-based, so keepStartingCards(0, 2) clicks claim_dest_one and claim_dest_three.
        int[] buttons = {R.id.claim_dest_one, R.id.claim_dest_two, R.id.claim_dest_three};
        for (int row : rows) {
            choice.findViewById(buttons[row]).performClick();
        }
        choice.findViewById(R.id.go_button).performClick();
        // Idling the looper lets the click's effects run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** bob takes his turn in his app by drawing two train cards from the deck. */
    public void bobDrawsTwo() {
        assertEquals("ok", bob.call("click button_turn_draw_train_cards"));
        // The hand size before drawing lets the first draw be confirmed as exactly one more card
        // before the second click.
        int hand = Integer.parseInt(bob.call("hand"));
        assertEquals("ok", bob.call("click button_train_card_deck"));
        bob.until("hand", Integer.toString(hand + 1));
        App.settle();
        assertEquals("ok", bob.call("click button_train_card_deck"));
        // The turn is back with ann once her player_isTurn marker shows.
        App.waitFor(() -> markerAt(R.id.player_isTurn));
    }

    /** Whether the turn marker shows beside the given panel of ann's board. */
    public boolean markerAt(int markerId) {
        return ((android.widget.ImageView) board.findViewById(markerId)).getDrawable() != null;
    }

    /** The text of a view on ann's board. */
    public String text(int id) {
        return text(board.getWindow().getDecorView(), id);
    }

    public String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    @Override
    public void close() throws IOException {
        bob.close();
        xu.close();
    }
}
