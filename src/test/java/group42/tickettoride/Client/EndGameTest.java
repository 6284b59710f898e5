package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;

import group42.tickettoride.App;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.UI.Game.EndGameView;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.R;
import group42.tickettoride.TwoPlayerGame;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.shared.command.CommandData.Type;
import group42.tickettoride.shared.model.Card;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommandData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A game ends after the final round; its result screen shows and leads back to the lobby. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndGameTest {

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
        TwoPlayerGame game = TwoPlayerGame.start();
        game.keepStartingCards(0, 1);
        App.waitFor(() -> game.markerAt(R.id.player_isTurn));
        App.settle();

        // ann, down to four trains, claims Omaha - Duluth: the final round begins
        game.serverPlayer("ann").subtractTrainCount(41);
        App.click(game.board, R.id.button_turn_claim_route);
        game.board.findViewById(R.id.gameMap).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 285, 130, 0));
        Dialog claim = App.dialogWith(R.id.claim_dialog_claim_button);
        claim.findViewById(R.id.claim_dialog_red_button).performClick();
        claim.findViewById(R.id.claim_dialog_claim_button).performClick();
        App.waitFor(() -> game.markerAt(R.id.opponent_isTurn_1));

        // one more turn each, bob's then ann's
        game.bob.send(new DrawTrainCardCommandData(game.gameId, game.bobPlayerId, 5));
        game.bob.send(new DrawTrainCardCommandData(game.gameId, game.bobPlayerId, 5));
        App.waitFor(() -> game.markerAt(R.id.player_isTurn));
        int handBefore = game.serverPlayer("ann").getTrainCardCount();
        App.click(game.board, R.id.button_turn_draw_train_cards);
        App.click(game.board, R.id.button_train_card_deck);
        App.waitFor(() -> Integer.parseInt(game.text(R.id.text_black_card_count)) > 0
                && game.serverPlayer("ann").getTrainCardCount() == handBefore + 1);
        App.settle();
        App.click(game.board, R.id.button_train_card_deck);
        game.bob.await(Type.GET_END_GAME_DATA_CLIENT);

        // the result screen: one row a player, the winner, and the way back to the lobby
        EndGameView results = App.startRequestedActivity(EndGameView.class);
        App.waitFor(() -> results.findViewById(R.id.button_goto_lobby).isEnabled());
        int annBalance = destinationBalance(game.serverPlayer("ann"));
        int bobBalance = destinationBalance(game.serverPlayer("bob"));
        int annRow = "ann".equals(game.text(results.getWindow().getDecorView(), R.id.name_1)) ? 1 : 2;
        int bobRow = 3 - annRow;
        String[][] expected = {
                {"ann", 2 + annBalance + 10 >= bobBalance ? "Winner" : "", "2", "" + annBalance, "10", "" + (2 + annBalance + 10)},
                {"bob", bobBalance >= 2 + annBalance + 10 ? "Winner" : "", "0", "" + bobBalance, "0", "" + bobBalance}};
        String[] cells = {"name_", "winner_", "route_points_", "destination_balance_", "longest_points_", "total_points_"};
        int[] rows = {annRow, bobRow};
        for (int player = 0; player < 2; player++) {
            for (int cell = 0; cell < cells.length; cell++) {
                int id = results.getResources().getIdentifier(cells[cell] + rows[player], "id", results.getPackageName());
                assertEquals(cells[cell] + rows[player], expected[player][cell], game.text(results.getWindow().getDecorView(), id));
            }
        }
        assertTrue(expected[0][1].length() + expected[1][1].length() > 0);

        // back in the lobby: a game bob creates is listed, and a game ann creates reaches bob
        App.click(results, R.id.button_goto_lobby);
        GameLobbyActivity lobby = App.startRequestedActivity(GameLobbyActivity.class);
        game.bob.send(new CreateGameCommandData("rematch", 2, game.bob.userId, Game.Colors.GREEN.getValue()));
        int rematchId = ((AddGameCommandData) game.bob.await(Type.ADD_GAME)).getGame().getGameId();
        App.waitFor(() -> LobbyTest.rows(lobby).contains(rematchId + " rematch 1/2"));
        Dialog waiting = LobbyTest.createInApp(lobby, "again", 3, 0);
        App.waitFor(() -> LobbyTest.waitingPlayers(waiting).contains("ann    Black"));
        assertEquals("again", ((AddGameCommandData) game.bob.await(Type.ADD_GAME)).getGame().getGameName());
        App.press(waiting, DialogInterface.BUTTON_NEGATIVE);
    }
}
