package group42.tickettoride;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.Command.lobby.JoinGameCommandData;
import group42.tickettoride.Client.LobbyTest;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.command.CommandData.Type;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCard.TRAINCOLOR;
import group42.tickettoride.shared.model.TrainCardDeck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A two-player game started from the app's lobby: ann plays in the app and moves first, bob is a
 * second user on the wire. Before the boards are set up, the server's deck is laid out as
 * RED, LOCOMOTIVE, BLUE, GREEN, YELLOW face up over black cards, and ann gets two red cards and
 * two locomotives more.
 */
public class TwoPlayerGame {
    public Peer bob;
    public GameView board;
    public int gameId;
    public int bobPlayerId;

    public static TwoPlayerGame start() throws Exception {
        TwoPlayerGame game = new TwoPlayerGame();
        int port = TestServer.port();
        game.bob = new Peer(port).register("bob");
        GameLobbyActivity lobby = App.registerInApp(port, "ann");
        Dialog waiting = LobbyTest.createInApp(lobby, "board", 2, 3);
        game.gameId = ((AddGameCommandData) game.bob.await(Type.ADD_GAME)).getGame().getGameId();
        game.bob.send(new group42.tickettoride.server.command.lobby.JoinGameCommandData(game.bob.userId, game.gameId, Game.Colors.BLUE.getValue(), false));
        game.bobPlayerId = ((JoinGameCommandData) game.bob.await(Type.JOIN_GAME_CLIENT)).getClientPlayer().getPlayerId();
        App.waitFor(() -> LobbyTest.startEnabled(waiting));
        App.press(waiting, DialogInterface.BUTTON_POSITIVE);
        game.bob.await(Type.START_GAME_CLIENT);

        Intent boardIntent = App.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(GameView.class.getName(), boardIntent.getComponent().getClassName());
        Game serverGame = ServerModelRoot.instance().getGame(game.gameId);
        List<TrainCard> deck = new ArrayList<>();
        for (TRAINCOLOR color : Arrays.asList(TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.BLUE, TRAINCOLOR.GREEN, TRAINCOLOR.YELLOW)) {
            deck.add(new TrainCard(color));
        }
        for (int n = 0; n < 40; n++) {
            deck.add(new TrainCard(TRAINCOLOR.BLACK));
        }
        Field deckField = Game.class.getDeclaredField("trainCardDeck");
        deckField.setAccessible(true);
        deckField.set(serverGame, new TrainCardDeck(deck));
        for (TRAINCOLOR color : Arrays.asList(TRAINCOLOR.RED, TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.LOCOMOTIVE)) {
            game.serverPlayer("ann").getTrainCardHand().addTrainCard(new TrainCard(color));
        }
        game.board = Robolectric.buildActivity(GameView.class, boardIntent).setup().get();

        game.bob.send(new ReadyToInitializeCommandData(game.gameId, game.bobPlayerId));
        game.bob.await(Type.INITIALIZE_CLIENT_GAME);
        game.bob.send(new ReadyToPlayCommandData(game.gameId, game.bobPlayerId, new ArrayList<>(Arrays.asList(2, 0))));
        game.bob.await(Type.DRAW_DESTINATION_CARDS_CLIENT);
        return game;
    }

    public Player serverPlayer(String username) {
        for (Player player : ServerModelRoot.instance().getGame(gameId).getPlayers()) {
            if (ServerModelRoot.instance().getUser(player.getUserId()).getUsername().equals(username)) {
                return player;
            }
        }
        throw new AssertionError(username);
    }

    /** Keeps the starting destination cards at the given rows of the board's choice dialog. */
    public void keepStartingCards(int... rows) {
        Dialog choice = App.dialogWith(R.id.go_button);
        int[] buttons = {R.id.claim_dest_one, R.id.claim_dest_two, R.id.claim_dest_three};
        for (int row : rows) {
            choice.findViewById(buttons[row]).performClick();
        }
        choice.findViewById(R.id.go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the turn marker shows beside the given panel. */
    public boolean markerAt(int markerId) {
        return ((android.widget.ImageView) board.findViewById(markerId)).getDrawable() != null;
    }

    /** The text of a view on the board. */
    public String text(int id) {
        return text(board.getWindow().getDecorView(), id);
    }

    public String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
