/*
 * Plays one two-player game in ann's app against the real server, with bob's moves made through
 * his remote app. It covers set up, drawing train and destination cards, refused out-of-turn and
 * unaffordable actions, cancelling and making a claim on a gray route, seeing bob's claim, and
 * chat. The game field is set when the game starts, and the helpers read ann's board through it.
 * Each step waits for ann's and bob's screens to agree before the next, because the server's
 * answers arrive asynchronously.
 */
package group42.tickettoride.Client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import group42.tickettoride.App;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.R;
import group42.tickettoride.TestServer;
import group42.tickettoride.TwoPlayerGame;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCard.TRAINCOLOR;
import group42.tickettoride.shared.model.TrainCardHand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The board in two apps, from set up to claimed routes, against the real server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBoardTest {
    /**
     * Assigned at the start of the test; every helper below reads game.board through it, so they
     * only work after that.
     */
    private TwoPlayerGame game;

    /**
     * Sums the nine colour counts on ann's panel, locomotives included; a starting hand of eight
     * cards spread over several colours gives 8.
     */
    private int handTotal() {
        int total = 0;
        for (int id : new int[]{R.id.text_white_card_count, R.id.text_black_card_count, R.id.text_green_card_count,
                R.id.text_blue_card_count, R.id.text_orange_card_count, R.id.text_red_card_count,
                R.id.text_yellow_card_count, R.id.text_pink_card_count, R.id.text_wild_card_count}) {
            // parseInt throws on a count that is not a number, which fails the test instead of
            // miscounting.
            total += Integer.parseInt(game.text(id));
        }
        return total;
    }

    private int destinationCards() {
        // The number of destination cards ann holds is the item count of the panel's list adapter.
        return ((RecyclerView) game.board.findViewById(R.id.destination_cards_recycler)).getAdapter().getItemCount();
    }

    /** Taps the map where GameView's route lookup finds the block at the given pixel. */
    private void tapMap(int x, int y) {
        // Sends a single ACTION_UP at time 0 with no meta state and no ACTION_DOWN before it;
        // every map tap in this test is this one event.
        game.board.findViewById(R.id.gameMap).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void toast(String text) {
        // Passes as soon as the latest toast has exactly this text. An older toast with the same
        // text would pass it at once, which is why the toasts are reset before the second "Can't
        // claim" check.
        App.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int routeColor(Dialog routes, int id) {
        // The cast needs the route view's background to be a ColorDrawable; its colour is compared
        // with player colours below.
        return ((ColorDrawable) routes.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void twoPlayersPlayFromSetUpToClaimedRoutes() throws Exception {
        try (TwoPlayerGame started = TwoPlayerGame.start(TestServer.port())) {
            // Stored in the field so the helper methods can reach the board.
            game = started;

            // both boards: the panels; ann's starting destination cards, fewer than two refused
            App.waitFor(() -> "bob".equals(game.text(R.id.opponent_name_1)));
            assertEquals("ann", game.text(R.id.player_name));
            assertEquals("45", game.text(R.id.player_train_count_text));
            // ann plays red, and her panel's background carries that colour.
            assertEquals(Game.Colors.RED.getValue(), ((ColorDrawable) game.board.findViewById(R.id.player_info_container).getBackground()).getColor());
            Dialog offered = App.dialogWith(R.id.go_button);
            for (int id : new int[]{R.id.initial_dest_one, R.id.initial_dest_two, R.id.initial_dest_three}) {
                // Each offered card must read as two upper-case city names and a point value, in
                // the form "A_B - C - 12".
                assertTrue(game.text(offered.getWindow().getDecorView(), id).matches("[A-Z_]+ - [A-Z_]+ - \\d+"));
            }
            game.bob.until("text opponent_name_1", "ann");
            assertEquals("bob", game.bob.call("text player_name"));
            game.keepStartingCards(0);
            toast("Please claim at least 2 cards");
            game.keepStartingCards(2);
            // The kept cards and the turn marker arrive separately, so both are awaited together.
            App.waitFor(() -> destinationCards() == 2 && game.markerAt(R.id.player_isTurn));
            App.settle();
            assertFalse(game.markerAt(R.id.opponent_isTurn_1));
            game.bob.until("marker opponent_isTurn_1", "true");
            assertEquals("false", game.bob.call("marker player_isTurn"));
            assertEquals(8, handTotal());

            // draw two train cards: a face-up one, then the deck; a face-up locomotive is refused second
            App.click(game.board, R.id.button_turn_draw_train_cards);
            // The checks below need the same face-up cards every run: slot 0 is then black, and
            // the second face-up button holds a locomotive, which cannot be a second draw.
            App.click(game.board, R.id.button_face_up_train_card_1);
            App.waitFor(() -> handTotal() == 9);
            App.settle();
            assertEquals(TRAINCOLOR.BLACK, ClientModelRoot.instance().getClientGame().getTrainCardDeck().getCardType(0));
            App.click(game.board, R.id.button_face_up_train_card_2);
            toast("You cannot draw a locomotive on your second draw");
            // The deck draw is the turn's second draw, so the turn passes to bob, as the wait for
            // his marker confirms.
            App.click(game.board, R.id.button_train_card_deck);
            App.waitFor(() -> game.markerAt(R.id.opponent_isTurn_1));
            assertEquals(10, handTotal());
            // bob's view of ann's hand must also reach 10 before his turn starts.
            game.bob.until("text opponent_train_cards_1", "10");
            game.bob.until("marker player_isTurn", "true");

            // out of turn, the rules refuse with a message
            App.click(game.board, R.id.button_turn_draw_train_cards);
            toast("You can't draw train cards when it's not your turn");
            App.click(game.board, R.id.button_turn_claim_route);
            toast("You can't claim a route when it's not your turn");
            game.bobDrawsTwo();
            assertEquals("9", game.text(R.id.opponent_train_cards_1));

            // draw destination cards: confirm, choose, keep; the turn passes
            App.click(game.board, R.id.button_turn_draw_destination_cards);
            // The confirm dialog is found by Android's standard message view; its positive button
            // opens the destination offer.
            App.press(App.dialogWith(android.R.id.message), DialogInterface.BUTTON_POSITIVE);
            game.keepStartingCards(1);
            // The count goes from 2 to 3, so this draw adds one kept card.
            App.waitFor(() -> destinationCards() == 3 && game.markerAt(R.id.opponent_isTurn_1));
            game.bob.until("text opponent_desination_cards_1", "3");
            game.bobDrawsTwo();

            // a route the hand cannot pay for is refused
            App.click(game.board, R.id.button_turn_claim_route);
            TrainCardHand hand = ClientModelRoot.instance().getClientGame().getClientPlayer().getTrainCardHand();
            // Each entry is a six-long route's colour and a map pixel on that route. The loop taps
            // the first route ann cannot pay for, counting locomotives as wild: 3 white plus 2
            // locomotives is 5, under 6, so the white route is tapped.
            Object[][] sixes = {{TRAINCOLOR.WHITE, 45, 10}, {TRAINCOLOR.GREEN, 195, 30}, {TRAINCOLOR.BLUE, 45, 50}, {TRAINCOLOR.ORANGE, 15, 70}};
            for (Object[] six : sixes) {
                // If ann could pay for all four routes, nothing is tapped and the toast wait below
                // fails.
                if (hand.getColorCount((TRAINCOLOR) six[0]) + hand.getLocomotiveCount() < 6) {
                    tapMap((Integer) six[1], (Integer) six[2]);
                    break;
                }
            }
            toast("Can't claim this route");
            // two locomotives alone do not pay for Seattle - Calgary, gray and four long
            ClientPlayer ann = ClientModelRoot.instance().getClientGame().getClientPlayer();
            // Reflection swaps in a hand of two locomotives without going through the server. The
            // real hand is put back afterwards so the later claim uses it.
            Field handField = ClientPlayer.class.getDeclaredField("trainCardHand");
            handField.setAccessible(true);
            TrainCardHand twoLocomotives = new TrainCardHand();
            twoLocomotives.addTrainCard(new TrainCard(TRAINCOLOR.LOCOMOTIVE));
            twoLocomotives.addTrainCard(new TrainCard(TRAINCOLOR.LOCOMOTIVE));
            handField.set(ann, twoLocomotives);
            // The previous refusal left the same toast text, so it is cleared first; otherwise
            // toast() would pass before this tap.
            ShadowToast.reset();
            // This pixel is on Seattle - Calgary, gray and four long, so two wild cards are two
            // short.
            tapMap(15, 130);
            toast("Can't claim this route");
            handField.set(ann, hand);
            // a finger lifted off the map is no tap
            tapMap(-20, 5000);

            // tap Omaha - Duluth: the claim dialog; Cancel leaves the turn as it was
            tapMap(285, 130);
            Dialog claim = App.dialogWith(R.id.route_name_claim_dialog);
            assertEquals("OMAHA - DULUTH", game.text(claim.getWindow().getDecorView(), R.id.route_name_claim_dialog));
            assertEquals("2", game.text(claim.getWindow().getDecorView(), R.id.route_length_claim_dialog));
            assertEquals("GRAY", game.text(claim.getWindow().getDecorView(), R.id.route_color_claim_dialog));
            claim.findViewById(R.id.claim_dialog_cancel_button).performClick();
            // Waiting for the dialog to close before the marker check shows that Cancel did not
            // end the turn.
            App.waitFor(() -> !claim.isShowing());
            assertTrue(game.markerAt(R.id.player_isTurn));

            // again: another colour on the gray route, +/- trade a red card for a locomotive, claim
            tapMap(285, 130);
            Dialog claimAgain = App.dialogWith(R.id.route_name_claim_dialog);
            TextView colorCount = claimAgain.findViewById(R.id.color_number_claim_dialog);
            TextView locomotiveCount = claimAgain.findViewById(R.id.locomotive_number_claim_dialog);
            // Red fills the dialog with two red cards and no locomotives. The minus button then
            // trades one red for a locomotive, from 2/0 to 1/1.
            claimAgain.findViewById(R.id.claim_dialog_red_button).performClick();
            assertEquals("2", colorCount.getText().toString());
            assertEquals("0", locomotiveCount.getText().toString());
            claimAgain.findViewById(R.id.decrement_color_claim_dialog).performClick();
            assertEquals("1", colorCount.getText().toString());
            assertEquals("1", locomotiveCount.getText().toString());
            // The claim costs two cards whatever their split, so the panel total must drop by 2.
            int handBeforeClaim = handTotal();
            claimAgain.findViewById(R.id.claim_dialog_claim_button).performClick();
            toast("OMAHA - DULUTH claimed");
            App.waitFor(() -> handTotal() == handBeforeClaim - 2);
            App.waitFor(() -> game.markerAt(R.id.opponent_isTurn_1));
            // 45 trains less the route's 2 leave 43, and this two-long route scores 2 points.
            assertEquals("43", game.text(R.id.player_train_count_text));
            assertEquals("2", game.text(R.id.player_points_text));
            game.bob.until("text opponent_points_1", "2");
            // bob's map must also colour the route as ann's claim.
            assertEquals("ffff0000", game.bob.call("route omaha_duluth_gray_1"));

            // bob claims Salt Lake - Denver in his app; the routes dialogs show it in his colour
            assertEquals("ok", game.bob.call("click button_turn_claim_route"));
            assertEquals("ok", game.bob.call("tap 165 70"));
            assertEquals("ok", game.bob.call("dialog claim_dialog_claim_button claim_dialog_claim_button"));
            App.waitFor(() -> game.markerAt(R.id.player_isTurn));
            // bob's trains go from 45 to 42, so his claim used three trains.
            assertEquals("42", game.text(R.id.opponent_trains_1));
            App.click(game.board, R.id.button_routes);
            Dialog routes = App.dialogWith(R.id.button_routes_close);
            // ann's route shows in her red and bob's red route in his blue, so the dialog colours
            // each route by its owner, not by the route's own colour.
            assertEquals(Game.Colors.RED.getValue(), routeColor(routes, R.id.omaha_duluth_gray_1));
            assertEquals(Game.Colors.BLUE.getValue(), routeColor(routes, R.id.salt_lake_denver_red_1));
            routes.findViewById(R.id.button_routes_close).performClick();
            assertEquals("ff0000ff", game.bob.call("route salt_lake_denver_red_1"));

            // chat, both ways
            App.click(game.board, R.id.button_chat_history);
            Dialog chat = App.dialogWith(R.id.message_space);
            ((EditText) chat.findViewById(R.id.message_space)).setText("hi bob");
            chat.findViewById(R.id.button_send_message).performClick();
            // bob's chat history comes back as "user: text" entries, each ending in '|'.
            game.bob.until("say", "ann: hi bob|");
            game.bob.call("say hello");
            RecyclerView messages = chat.findViewById(R.id.recycler_chat);
            // Both the count and a bound view holder for position 1 are awaited, because the
            // holder can lag behind the adapter.
            App.waitFor(() -> messages.getAdapter().getItemCount() == 2 && messages.findViewHolderForAdapterPosition(1) != null);
            // The username view holds the name with a colon and a trailing space; the message text
            // sits in its own view.
            assertEquals("bob: ", game.text(messages.findViewHolderForAdapterPosition(1).itemView, R.id.message_username_text_view));
            assertEquals("hello", game.text(messages.findViewHolderForAdapterPosition(1).itemView, R.id.message_contents_text_view));
        }
    }
}
