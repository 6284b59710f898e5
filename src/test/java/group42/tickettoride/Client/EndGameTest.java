/*
 * Drives a two-player game to its end and back to the lobby. ann's train count is cut on the
 * server so that one claim starts the final round, and then each player takes one more turn. Both
 * result screens are read and compared with scores rebuilt from the server's player model, and
 * destinationBalance supplies the destination part of those scores. The test then follows both
 * users to the lobby, where it checks the game lists and waiting dialogs, and ends with a rematch
 * that sets up both boards again.
 */
package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;

import group42.tickettoride.App;
import group42.tickettoride.Client.UI.Game.EndGameView;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.TwoPlayerGame;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.shared.model.Card;
import group42.tickettoride.shared.model.DestinationCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

/** A game ends after the final round; both result screens show and lead back to the lobby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndGameTest {

    /**
     * Adds each claimed destination card's points and subtracts each unclaimed card's points: a
     * claimed card worth 8 and an unclaimed one worth 5 give 3. The cast assumes the destination
     * hand holds only DestinationCard objects.
     */
    private static int destinationBalance(Player player) {
        int balance = 0;
        for (Card card : player.getDestinationCardHand().getListOfCards()) {
            DestinationCard destination = (DestinationCard) card;
            balance += destination.isClaimed() ? destination.getPointValue() : -destination.getPointValue();
        }
        return balance;
    }

    @Test
    public void theResultsShowAfterTheFinalRoundAndLeadBackToTheLobby() throws Exception {
        try (TwoPlayerGame game = TwoPlayerGame.start(TestServer.port())) {
            game.keepStartingCards(0, 1);
            App.waitFor(() -> game.markerAt(R.id.player_isTurn));
            App.settle();

            // ann, down to four trains, claims Omaha - Duluth: the final round begins
            game.serverPlayer("ann").subtractTrainCount(41);
            // With 45 trains less 41, ann holds four, so the two-long Omaha - Duluth claim below
            // leaves her with two.
            App.click(game.board, R.id.button_turn_claim_route);
            game.board.findViewById(R.id.gameMap).dispatchTouchEvent(
                    android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 285, 130, 0));
            Dialog claim = App.dialogWith(R.id.claim_dialog_claim_button);
            // A gray route takes any one colour, so red is chosen before the claim button is
            // pressed.
            claim.findViewById(R.id.claim_dialog_red_button).performClick();
            claim.findViewById(R.id.claim_dialog_claim_button).performClick();
            App.waitFor(() -> game.markerAt(R.id.opponent_isTurn_1));

            // one more turn each, bob's then ann's
            game.bobDrawsTwo();
            // The hand size is read first so the wait below can see the first deck draw reach the
            // server before the second deck click.
            int hand = game.serverPlayer("ann").getTrainCardCount();
            App.click(game.board, R.id.button_turn_draw_train_cards);
            App.click(game.board, R.id.button_train_card_deck);
            App.waitFor(() -> game.serverPlayer("ann").getTrainCardCount() == hand + 1);
            App.settle();
            App.click(game.board, R.id.button_train_card_deck);

            // both result screens: one row a player, the winner, the way back to the lobby
            EndGameView results = App.startRequestedActivity(EndGameView.class);
            App.waitFor(() -> results.findViewById(R.id.button_goto_lobby).isEnabled());
            // ann's expected total is the 2 route points of Omaha - Duluth, plus her destination
            // balance, plus 10 for the longest route; a balance of -3 gives 2 - 3 + 10 = 9. bob
            // has no route, so his total is his balance alone.
            int ann = 2 + destinationBalance(game.serverPlayer("ann")) + 10;
            int bob = destinationBalance(game.serverPlayer("bob"));
            // Cells are space-separated in the order name, winner, route points, destination
            // balance, longest route, total; ann - 12 gives back her balance. Each side uses >=,
            // so a tie marks both players as Winner.
            String annRow = "ann " + (ann >= bob ? "Winner" : "") + " 2 " + (ann - 12) + " 10 " + ann + " ";
            String bobRow = "bob " + (bob >= ann ? "Winner" : "") + " 0 " + bob + " 0 " + bob + " ";
            StringBuilder shown = new StringBuilder();
            // Each row's six cells are looked up by resource name, such as name_1 through
            // total_points_1, and the row ends with '|' so the split gives one string per row.
            // Sets are compared, so the screen's row order does not matter.
            for (int row = 1; row <= 2; row++) {
                for (String cell : new String[]{"name_", "winner_", "route_points_", "destination_balance_", "longest_points_", "total_points_"}) {
                    int id = results.getResources().getIdentifier(cell + row, "id", results.getPackageName());
                    shown.append(game.text(results.getWindow().getDecorView(), id)).append(' ');
                }
                shown.append('|');
            }
            HashSet<String> expected = new HashSet<>(Arrays.asList(annRow, bobRow));
            assertEquals(expected, new HashSet<>(Arrays.asList(shown.toString().split("\\|"))));
            // bob's remote app reports its result rows in the same '|'-separated form, so one
            // expected set checks both screens.
            assertEquals(expected, new HashSet<>(Arrays.asList(game.bob.call("results").split("\\|"))));

            // back in the lobby: xu's game, listed before, still with one player; a game bob
            // creates is listed for ann, a game ann creates for bob
            App.click(results, R.id.button_goto_lobby);
            GameLobbyActivity lobby = App.startRequestedActivity(GameLobbyActivity.class);
            assertEquals("ok", game.bob.call("lobby"));
            assertEquals("ok", game.bob.call("create rematch 2 2"));
            // The ids expect games numbered in creation order: xu's game is gameId + 1 and the
            // rematch bob just created is gameId + 2.
            App.waitFor(() -> LobbyTest.rows(lobby).equals(Arrays.asList((game.gameId + 1) + " xu 1/3", (game.gameId + 2) + " rematch 1/2")));
            // ann creates a three-player game with colour position 0, and the wait expects her
            // entry as Black.
            Dialog waiting = LobbyTest.createInApp(lobby, "again", 3, 0);
            App.waitFor(() -> LobbyTest.waitingPlayers(waiting).contains("ann    Black"));
            // bob's list must show all three open games, including the one ann made, in id order.
            game.bob.until("rows", (game.gameId + 1) + " xu 1/3|" + (game.gameId + 2) + " rematch 1/2|" + (game.gameId + 3) + " again 1/3");

            // ann leaves hers; joining xu's, its waiting dialog names each player once
            App.press(waiting, DialogInterface.BUTTON_NEGATIVE);
            // Row 0 is xu's game. Matching exactly two entries checks that each player is named
            // once, with ann's colour position 1 shown as Blue.
            Dialog xus = LobbyTest.joinInApp(lobby, 0, 1);
            App.waitFor(() -> LobbyTest.waitingPlayers(xus).equals(Arrays.asList("ann    Blue", "xu    Green")));
            App.press(xus, DialogInterface.BUTTON_NEGATIVE);

            // and a next game: ann joins bob's and starts it; both boards set up anew
            Dialog rematch = LobbyTest.joinInApp(lobby, 1, 3);
            App.waitFor(() -> LobbyTest.startEnabled(rematch));
            App.press(rematch, DialogInterface.BUTTON_POSITIVE);
            GameView next = App.startRequestedActivity(GameView.class);
            App.dialogWith(R.id.go_button);
            // ann's new board must show bob as an opponent, and bob's board must show ann, so both
            // apps are in the new game.
            App.waitFor(() -> "bob".equals(game.text(next.getWindow().getDecorView(), R.id.opponent_name_1)));
            assertEquals("ok", game.bob.call("board"));
            game.bob.until("text opponent_name_1", "ann");
        }
    }
}
