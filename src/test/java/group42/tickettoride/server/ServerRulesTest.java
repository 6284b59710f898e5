/*
 * Tests the server's game rules through the ServerFacade singleton against a fresh two-player game
 * that is built before each test and registered in ServerModelRoot. Each test claims routes, draws
 * cards or ends turns through facade calls keyed by game and player ids, then checks hands, train
 * counts, points, longest route and game state. The claim helper first puts the cards into the
 * player's hand, because the facade takes them from that hand. One helper swaps the game's private
 * train deck by reflection so the face-up cards are known in advance.
 */
package group42.tickettoride.server;

import group42.tickettoride.Client.Command.gameplay.GetEndGameCommandData;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.server.model.User;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.DestinationCard.CITY;
import group42.tickettoride.shared.model.DestinationCardDeck;
import group42.tickettoride.shared.model.EndGamePlayer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.Session;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCard.TRAINCOLOR;
import group42.tickettoride.shared.model.TrainCardDeck;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the server's jobs rest on, through ServerFacade and a started two-player game. */
public class ServerRulesTest {
    /**
     * Both the facade and ServerModelRoot are singletons, so their state lasts across tests; each
     * test adds a new game rather than clearing the old one.
     */
    private final ServerFacade facade = ServerFacade.instance();
    private Game game;
    private Player first;
    private Player second;

    @Before
    public void startGame() throws Exception {
        // Players are added before the game is registered and started. Users 1 and 2 get sessions
        // on this game because the final-round test checks that a session is detached when the
        // game ends.
        game = new Game("rules", 2);
        first = new Player(1, game.getId(), Game.Colors.RED.getValue());
        second = new Player(2, game.getId(), Game.Colors.BLUE.getValue());
        game.addPlayer(first);
        game.addPlayer(second);
        ServerModelRoot.instance().addGame(game);
        game.startGame();
        for (int userId = 1; userId <= 2; userId++) {
            User user = new User(userId, "user" + userId);
            user.setSession(new Session(UUID.randomUUID(), game.getId()));
            ServerModelRoot.instance().addUser(user);
        }
    }

    private static List<TrainCard> cards(TRAINCOLOR... colors) {
        List<TrainCard> cards = new ArrayList<>();
        for (TRAINCOLOR color : colors) {
            cards.add(new TrainCard(color));
        }
        return cards;
    }

    /**
     * The cards go into the hand first, and the facade then receives a separate list of new cards
     * of the same colours. Only the colours have to match what the hand holds.
     */
    private Result claim(Player player, Route route, TRAINCOLOR... colors) {
        for (TrainCard card : cards(colors)) {
            player.getTrainCardHand().addTrainCard(card);
        }
        return facade.claimRoute(game.getId(), player.getId(), route, cards(colors));
    }

    @Test
    public void cardsMustMatchTheRouteColourWithLocomotivesWild() {
        Route red = new Route(CITY.SALT_LAKE, CITY.DENVER, 3, Route.ROUTECOLOR.RED);
        // A blue card on a red route is refused, and the train count stays at the starting 45.
        Result refused = claim(first, red, TRAINCOLOR.RED, TRAINCOLOR.BLUE, TRAINCOLOR.RED);
        assertFalse(refused.isSuccess());
        assertEquals("Train cards sent cannot be used with this route", refused.getErrorMessage());
        assertEquals(45, first.getTrainCount());

        Route gray = new Route(CITY.OMAHA, CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY);
        // A gray route still needs all its cards in one colour, so green plus yellow is refused.
        assertFalse(claim(first, gray, TRAINCOLOR.GREEN, TRAINCOLOR.YELLOW).isSuccess());

        int handBefore = first.getTrainCardCount();
        assertTrue(claim(first, red, TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.RED).isSuccess());
        // The three cards added for this successful claim leave the hand again, so the hand count
        // returns to its earlier value.
        assertEquals(handBefore, first.getTrainCardCount());
        assertTrue(claim(second, gray, TRAINCOLOR.YELLOW, TRAINCOLOR.LOCOMOTIVE).isSuccess());
        // One red route of length 3 uses 45 - 3 = 42 trains. It scores 4 points, while the
        // length-2 gray route scores 2.
        assertEquals(42, first.getTrainCount());
        assertEquals(4, first.getPoints());
        assertEquals(2, second.getPoints());
        // a locomotive first, then one colour
        Route grayTwo = new Route(CITY.KANSAS_CITY, CITY.OKLAHOMA_CITY, 2, Route.ROUTECOLOR.GRAY);
        assertTrue(claim(second, grayTwo, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.GREEN).isSuccess());
    }

    private void faceUp(TRAINCOLOR... colors) throws Exception {
        List<TrainCard> cards = cards(colors);
        // The given colours fill the first slots, and 20 black cards follow as the hidden draw
        // pile.
        for (int n = 0; n < 20; n++) {
            cards.add(new TrainCard(TRAINCOLOR.BLACK));
        }
        // The field is looked up by name, so renaming Game's trainCardDeck field breaks this
        // helper only when the test runs.
        Field deck = Game.class.getDeclaredField("trainCardDeck");
        deck.setAccessible(true);
        deck.set(game, new TrainCardDeck(cards));
    }

    @Test
    public void aFaceUpLocomotiveEndsTheTurnAndIsRefusedAsSecondCard() throws Exception {
        faceUp(TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.RED, TRAINCOLOR.LOCOMOTIVE, TRAINCOLOR.BLUE, TRAINCOLOR.GREEN);
        // Slot 0 holds a locomotive, so taking it face up ends the turn at once. The facade only
        // reports that the turn should end, so the test ends it itself.
        assertTrue(facade.drawTrainCard(game.getId(), first.getId(), 0).isSuccess());
        assertTrue(facade.currentTurnShouldEnd(game.getId()));
        game.getCurrentTurn().endTurn();

        assertTrue(facade.drawTrainCard(game.getId(), second.getId(), 1).isSuccess());
        assertFalse(facade.currentTurnShouldEnd(game.getId()));
        // After the second player's first draw, slot 2 is still a face-up locomotive and is
        // refused. The hand stays at one card.
        Result refused = facade.drawTrainCard(game.getId(), second.getId(), 2);
        assertEquals("You can't pick a locomotive on your second draw", refused.getErrorMessage());
        assertEquals(1, second.getTrainCardCount());
        // Index 5, one past the face-up slots, is accepted as the second draw, which ends the
        // turn.
        assertTrue(facade.drawTrainCard(game.getId(), second.getId(), 5).isSuccess());
        assertTrue(facade.currentTurnShouldEnd(game.getId()));
        assertEquals(2, second.getTrainCardCount());
    }

    @Test
    public void aDrawnFaceUpCardIsReplacedByTheFirstHiddenCard() {
        List<TrainCard> cards = cards(TRAINCOLOR.RED, TRAINCOLOR.BLUE, TRAINCOLOR.GREEN, TRAINCOLOR.PINK,
                TRAINCOLOR.WHITE, TRAINCOLOR.YELLOW, TRAINCOLOR.ORANGE, TRAINCOLOR.BLACK, TRAINCOLOR.RED, TRAINCOLOR.BLUE);
        TrainCardDeck deck = new TrainCardDeck(new ArrayList<>(cards));
        // Drawing slot 2 (GREEN) moves the first hidden card (YELLOW, list index 5) into that
        // slot. ORANGE then becomes the next hidden card, and 10 - 1 = 9 cards remain.
        assertSame(cards.get(2), deck.drawCard(2));
        assertEquals(TRAINCOLOR.YELLOW, deck.getCardType(2));
        assertEquals(TRAINCOLOR.ORANGE, deck.getCardType(5));
        assertEquals(9, deck.getAvailableCardCount());
        assertNotSame(deck.drawCard(2), deck.drawCard(5));
    }

    @Test
    public void destinationCardsAreCompletedAndScoredAtTheEnd() {
        DestinationCard completed = new DestinationCard(CITY.DENVER, CITY.EL_PASO, 4);
        DestinationCard open = new DestinationCard(CITY.SEATTLE, CITY.NEW_YORK, 22);
        first.addDestinationCards(Arrays.asList(completed, open));
        claim(first, new Route(CITY.SANTA_FE, CITY.DENVER, 2, Route.ROUTECOLOR.GRAY), TRAINCOLOR.RED, TRAINCOLOR.RED);
        // Denver to El Paso needs both routes through Santa Fe, so the card is not yet complete
        // after the first route.
        assertFalse(completed.isClaimed());
        claim(first, new Route(CITY.EL_PASO, CITY.SANTA_FE, 2, Route.ROUTECOLOR.GRAY), TRAINCOLOR.BLUE, TRAINCOLOR.BLUE);
        assertTrue(completed.isClaimed());
        assertFalse(open.isClaimed());

        GetEndGameCommandData end = (GetEndGameCommandData) facade.initializeEndGame(game.getId()).getCommandData();
        for (EndGamePlayer player : end.getPlayers()) {
            // The first player's destination total is +4 for the completed card and -22 for the
            // open one, giving -18. The route points are the two length-2 routes at 2 each, giving
            // 4.
            assertEquals(player.getId() == first.getId() ? 4 - 22 : 0, player.getDestinationCardpoints());
            assertEquals(player.getId() == first.getId() ? 4 : 0, player.getPoints());
        }
    }

    @Test
    public void anEmptiedDestinationDeckDealsTheCardsDiscardedLater() {
        DestinationCardDeck deck = game.getDestinationCardDeck();
        List<DestinationCard> drawn = new ArrayList<>();
        // The test relies on ten draws of three emptying the deck. The next draw can then deal
        // only the three cards discarded afterwards.
        for (int n = 0; n < 10; n++) {
            drawn.addAll(deck.get3Cards());
        }
        for (DestinationCard card : drawn.subList(0, 3)) {
            deck.discardCard(card);
        }
        assertTrue(drawn.subList(0, 3).containsAll(deck.get3Cards()));
    }

    @Test
    public void theLongestContinuousRouteHoldsTheLongestRoute() throws Exception {
        claim(first, new Route(CITY.SALT_LAKE, CITY.DENVER, 3, Route.ROUTECOLOR.RED), TRAINCOLOR.RED, TRAINCOLOR.RED, TRAINCOLOR.RED);
        claim(second, new Route(CITY.LOS_ANGELES, CITY.EL_PASO, 6, Route.ROUTECOLOR.BLACK), cardsOf(6, TRAINCOLOR.BLACK));
        claim(second, new Route(CITY.EL_PASO, CITY.HOUSTON, 6, Route.ROUTECOLOR.GREEN), cardsOf(6, TRAINCOLOR.GREEN));
        // The second player's two 6-length routes meet at El Paso, giving 12. That beats the first
        // player's single 3.
        assertEquals(12, second.getLongestRouteLength());
        assertTrue(second.hasLongestRoute());
        assertFalse(first.hasLongestRoute());

        // in another game, that record does not count
        startGame();
        claim(first, new Route(CITY.OMAHA, CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY), TRAINCOLOR.RED, TRAINCOLOR.RED);
        assertTrue(first.hasLongestRoute());

        // Toronto - Chicago - Duluth - Omaha - Chicago, through Duluth both ways
        claim(first, new Route(CITY.DULUTH, CITY.CHICAGO, 3, Route.ROUTECOLOR.RED), cardsOf(3, TRAINCOLOR.RED));
        claim(first, new Route(CITY.OMAHA, CITY.CHICAGO, 4, Route.ROUTECOLOR.BLUE), cardsOf(4, TRAINCOLOR.BLUE));
        claim(first, new Route(CITY.TORONTO, CITY.CHICAGO, 4, Route.ROUTECOLOR.WHITE), cardsOf(4, TRAINCOLOR.WHITE));
        // Toronto-Chicago 4, Chicago-Duluth 3, Duluth-Omaha 2 and Omaha-Chicago 4 give 13. Chicago
        // is visited twice, but each route is used once.
        assertEquals(13, first.getLongestRouteLength());
    }

    private static TRAINCOLOR[] cardsOf(int count, TRAINCOLOR color) {
        TRAINCOLOR[] colors = new TRAINCOLOR[count];
        Arrays.fill(colors, color);
        return colors;
    }

    @Test
    public void theFinalRoundGivesEveryPlayerOneMoreTurn() {
        // 45 - 40 leaves 5 trains, and the 3-train claim then leaves 2, which starts the final
        // round.
        second.subtractTrainCount(40);
        claim(second, new Route(CITY.SALT_LAKE, CITY.DENVER, 3, Route.ROUTECOLOR.RED), TRAINCOLOR.RED, TRAINCOLOR.RED, TRAINCOLOR.RED);
        // The first two turn ends after that claim still report false and leave the game STARTED.
        // The third reports true, marks the game ENDED and resets user 1's session game id to -1.
        assertFalse(facade.gameEndsWithTurn(game.getId()));
        assertFalse(facade.gameEndsWithTurn(game.getId()));
        assertEquals(Game.STATE.STARTED, game.getState());
        assertTrue(facade.gameEndsWithTurn(game.getId()));
        assertEquals(Game.STATE.ENDED, game.getState());
        assertEquals(-1, ServerModelRoot.instance().getUser(1).getSession().getGameId());
    }
}
