/*
 * Tests the server over its socket protocol. Each test uses Peers against the one server
 * TestServer starts and registers fresh users with unique names. It checks both the Results on the
 * wire and the server's model, read in this process through ServerModelRoot. create and
 * playReadyGame are shared setup that walk the lobby and the game's set-up exchange in the order
 * the server needs. The gameplay tests then change the server's model directly before sending
 * commands.
 */
package group42.tickettoride.server;

import group42.tickettoride.Client.Command.gameplay.ClaimRouteClientCommandData;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawDestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.GetEndGameCommandData;
import group42.tickettoride.Client.Command.gameplay.InitializeGameCommandData;
import group42.tickettoride.Client.Command.gameplay.Send3DestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.SendMessageCommandData;
import group42.tickettoride.Client.Command.gameplay.UpdateOpponentCommandData;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommandData;
import group42.tickettoride.Client.Command.lobby.JoinGameCommandData;
import group42.tickettoride.Peer;
import group42.tickettoride.TestServer;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.command.gameplay.ClaimRouteCommandData;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.server.command.gameplay.GetDestinationCardsCommandClientData;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommandData;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.command.lobby.GetGameCommandData;
import group42.tickettoride.server.command.lobby.GetGamesCommandData;
import group42.tickettoride.server.command.lobby.LeaveGameCommandData;
import group42.tickettoride.server.command.lobby.StartGameCommandData;
import group42.tickettoride.server.model.Game;
import group42.tickettoride.server.model.Player;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.command.CommandData.Type;
import group42.tickettoride.shared.model.DestinationCard.CITY;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.Session;
import group42.tickettoride.shared.model.TrainCard;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The server's jobs, over real sockets, with the JSON lines that ServerProxy sends. */
public class ServerJobsTest {
    private static final int RED = Game.Colors.RED.getValue();
    private static final int BLUE = Game.Colors.BLUE.getValue();
    /**
     * Static, so names stay unique across all tests in this JVM, which share one server and its
     * registered users.
     */
    private static int names;
    private int port;

    @Before
    public void startServer() throws Exception {
        port = TestServer.port();
    }

    private Peer user() throws Exception {
        // The counter is incremented first, so the first call registers user1, and afterwards
        // 'user' + names is the latest user's name.
        return new Peer(port).register("user" + (++names));
    }

    /** Creates a game and returns its id, after the creator has been joined to it. */
    private int create(Peer creator, int maxPlayers, int color) throws Exception {
        creator.send(new CreateGameCommandData("game", maxPlayers, creator.userId, color));
        // The creator hears ADD_GAME before its own JOIN_GAME_CLIENT. The two awaits rely on that
        // order, because await discards whatever it reads before its match.
        AddGameCommandData added = creator.await(Type.ADD_GAME);
        JoinGameCommandData joined = creator.await(Type.JOIN_GAME_CLIENT);
        assertEquals(color, joined.getClientPlayer().getColor());
        return added.getGame().getGameId();
    }

    @Test
    public void registerAndLogInWithTheirRefusals() throws Exception {
        Peer first = user();
        String name = "user" + names;
        // -1 is the session's game id while the user is in no game.
        assertEquals(-1, first.session.getGameId());

        Peer second = new Peer(port);
        second.send(new group42.tickettoride.server.command.lobby.RegisterUserCommandData(name, "other"));
        // A second connection asks for the same name and is refused.
        assertTrue(second.refusal().contains("already been taken"));
        second.send(new group42.tickettoride.server.command.lobby.LoginUserCommandData(name, "wrong"));
        assertTrue(second.refusal().contains("incorrect"));
        second.send(new group42.tickettoride.server.command.lobby.LoginUserCommandData(name, "secret"));
        // The right password is still refused while the first connection holds the login.
        assertTrue(second.refusal().contains("already logged in"));

        first.close();
        // The pause gives the server time to see the closed socket before the same user logs in
        // again.
        Thread.sleep(300);
        assertEquals(first.userId, second.login(name, "secret").userId);
    }

    @Test
    public void lobbyCreateListJoinLeaveAndStart() throws Exception {
        Peer creator = user();
        Peer other = user();
        Peer watcher = user();
        int gameId = create(creator, 2, RED);
        // watcher, already logged in, hears the new game and then the creator as its first player.
        assertEquals(gameId, ((AddGameCommandData) watcher.await(Type.ADD_GAME)).getGame().getGameId());
        AddOpponentPlayerToGameCommandData creatorHeard = watcher.await(Type.ADD_PLAYER_TO_GAME);
        assertEquals(gameId, creatorHeard.getOpponentPlayer().getGameId());

        watcher.send(new GetGamesCommandData());
        List<Result> listed = watcher.until(Type.ADD_PLAYER_TO_GAME);
        // With one player in the game, its ADD_GAME is the result just before the final
        // ADD_PLAYER_TO_GAME, and the newest game is listed last.
        AddGameCommandData listedGame = (AddGameCommandData) listed.get(listed.size() - 2).getCommandData();
        assertEquals("game", listedGame.getGame().getGameName());
        watcher.send(new GetGameCommandData(gameId));
        assertEquals(2, ((AddGameCommandData) watcher.await(Type.ADD_GAME)).getGame().getMaxPlayerCount());

        watcher.send(new StartGameCommandData(gameId));
        // A start with one of two seats taken is refused, and the exact message is checked.
        assertEquals("Not enough players in game", watcher.refusal());
        other.send(new group42.tickettoride.server.command.lobby.JoinGameCommandData(other.userId, gameId, RED, false));
        // RED is the creator's colour, so a second RED join is refused.
        assertTrue(other.refusal().contains("color you chose has already been taken"));

        int playerId = other.join(gameId, BLUE);
        AddOpponentPlayerToGameCommandData joinHeard = watcher.await(Type.ADD_PLAYER_TO_GAME);
        assertEquals(playerId, joinHeard.getOpponentPlayer().getPlayerId());
        watcher.send(new group42.tickettoride.server.command.lobby.JoinGameCommandData(watcher.userId, gameId, Game.Colors.GREEN.getValue(), false));
        // With two of two seats taken, a third join is refused even with a free colour.
        assertTrue(watcher.refusal().contains("already full"));

        other.send(new LeaveGameCommandData(playerId, gameId));
        other.await(Type.LEAVE_GAME_CLIENT);
        // Rejoining with BLUE checks that the leave freed that colour.
        other.join(gameId, BLUE);
        // creator awaits two ADD_PLAYER_TO_GAME results, one for the first join and one for the
        // rejoin; watcher already read the first above.
        creator.await(Type.ADD_PLAYER_TO_GAME);
        creator.await(Type.ADD_PLAYER_TO_GAME);
        watcher.await(Type.ADD_PLAYER_TO_GAME);

        creator.send(new StartGameCommandData(gameId));
        creator.await(Type.START_GAME_CLIENT);
        assertEquals(gameId, ((group42.tickettoride.Client.Command.lobby.StartGameCommandData) other.await(Type.START_GAME_CLIENT)).getStartGameId());
        watcher.await(Type.START_GAME_CLIENT);
        // The server model is read directly, which works because TestServer runs the server in
        // this JVM.
        assertEquals(gameId, ServerModelRoot.instance().getUser(other.userId).getSession().getGameId());
        assertEquals(2, ServerModelRoot.instance().getGame(gameId).getTurnOrder().size());
    }

    /** Two players in a started game, set up and ready: index 0 plays first. */
    private Peer[] players;
    private int[] playerIds;
    private int gameId;

    private void playReadyGame() throws Exception {
        players = new Peer[]{user(), user()};
        gameId = create(players[0], 2, RED);
        int joinedId = players[1].join(gameId, BLUE);
        players[0].await(Type.ADD_PLAYER_TO_GAME);
        players[0].send(new StartGameCommandData(gameId));
        players[1].await(Type.START_GAME_CLIENT);
        players[0].await(Type.START_GAME_CLIENT);

        List<Integer> order = null;
        // The first peer keeps 2 of its 3 destination cards and the second keeps all 3.
        int[] kept = {2, 3};
        for (int n = 0; n < 2; n++) {
            // The creator's player id comes from the server model, while the joiner's came back
            // from join.
            int playerId = n == 1 ? joinedId : ServerModelRoot.instance().getGame(gameId).getPlayerByUserId(players[0].userId).getId();
            players[n].send(new ReadyToInitializeCommandData(gameId, playerId));
            InitializeGameCommandData init = players[n].await(Type.INITIALIZE_CLIENT_GAME);
            assertEquals(4, init.getTrainCards().size());
            assertEquals(3, init.getDestinationCards().size());
            // With 4 train cards dealt to each of the two players, the deck reports 110 - 8 = 102
            // available.
            assertEquals(110 - 8, init.getDeck().getAvailableCardCount());
            order = init.getTurnOrder();
            List<Integer> indices = kept[n] == 2 ? Arrays.asList(2, 0) : Arrays.asList(2, 1, 0);
            players[n].send(new ReadyToPlayCommandData(gameId, playerId, new ArrayList<>(indices)));
            DrawDestinationCardsCommandData keptCards = players[n].await(Type.DRAW_DESTINATION_CARDS_CLIENT);
            assertEquals(kept[n], keptCards.getDestinationCards().size());
        }
        // GAME_READY is awaited only after both players have sent ReadyToPlay.
        players[0].await(Type.GAME_READY);
        players[1].await(Type.GAME_READY);
        assertEquals(2, order.size());
        // put the peers in turn order
        if (ServerModelRoot.instance().getGame(gameId).getPlayer(order.get(0)).getUserId() != players[0].userId) {
            players = new Peer[]{players[1], players[0]};
        }
        playerIds = new int[]{order.get(0), order.get(1)};
    }

    private Player serverPlayer(int n) {
        return ServerModelRoot.instance().getGame(gameId).getPlayer(playerIds[n]);
    }

    @Test
    public void setUpPlayersAndPlayTurns() throws Exception {
        playReadyGame();

        // draw two train cards from the deck: the other hears of it, then the turn passes
        players[0].send(new DrawTrainCardCommandData(gameId, playerIds[0], 5));
        players[0].await(Type.DRAW_TRAIN_CARD_CLIENT);
        players[1].await(Type.DRAW_TRAIN_CARD_OPPONENT);
        players[0].send(new DrawTrainCardCommandData(gameId, playerIds[0], 5));
        players[0].await(Type.END_TURN);
        UpdateOpponentCommandData update = players[1].await(Type.UPDATE_OPPONENT);
        // The opponent sees 6 train cards: the 4 dealt plus the 2 just drawn.
        assertEquals(6, update.getNumTrainCards());
        players[1].await(Type.END_TURN);
        // An index of 1 means the second player in turn order now has the turn.
        assertEquals(1, ServerModelRoot.instance().getGame(gameId).getCurrentTurn().getIndex());

        // draw destination cards: three offered, one kept
        players[1].send(new GetDestinationCardsCommandClientData(gameId, playerIds[1]));
        assertEquals(3, ((Send3DestinationCardsCommandData) players[1].await(Type.GET_DESTINATION_CARDS_CLIENT)).getDestinationCards().size());
        // Keeps only index 1 of the three offered cards.
        players[1].send(new group42.tickettoride.server.command.gameplay.DrawDestinationCardsCommandData(gameId, playerIds[1], new ArrayList<>(Arrays.asList(1))));
        assertEquals(1, ((DrawDestinationCardsCommandData) players[1].await(Type.DRAW_DESTINATION_CARDS_CLIENT)).getDestinationCards().size());
        players[1].await(Type.END_TURN);
        assertEquals(4, ((UpdateOpponentCommandData) players[0].await(Type.UPDATE_OPPONENT)).getNumDestinationCards());
        players[0].await(Type.END_TURN);

        // claim a route with cards of its colour
        Player claimer = serverPlayer(0);
        List<TrainCard> cards = new ArrayList<>();
        // The three red cards are both added to the server's hand and sent with the claim, so the
        // claim can be paid whatever the deal was.
        for (int n = 0; n < 3; n++) {
            claimer.getTrainCardHand().addTrainCard(new TrainCard(TrainCard.TRAINCOLOR.RED));
            cards.add(new TrainCard(TrainCard.TRAINCOLOR.RED));
        }
        // Read after the additions, so the opponent's update must show exactly three fewer.
        int handBefore = claimer.getTrainCardCount();
        Route route = new Route(CITY.SALT_LAKE, CITY.DENVER, 3, Route.ROUTECOLOR.RED);
        players[0].send(new ClaimRouteCommandData(gameId, playerIds[0], route, cards));
        ClaimRouteClientCommandData claimed = players[0].await(Type.CLAIM_ROUTE_CLIENT);
        assertEquals(3, claimed.getTrainCards().size());
        ClaimRouteOpponentCommandData heard = players[1].await(Type.CLAIM_ROUTE_OPPONENT);
        assertEquals(playerIds[0], heard.getPlayerId());
        assertTrue(heard.getRoute().deepEquals(route));
        assertEquals(handBefore - 3, ((UpdateOpponentCommandData) players[1].await(Type.UPDATE_OPPONENT)).getNumTrainCards());
        players[0].await(Type.END_TURN);
        players[1].await(Type.END_TURN);
        // The 3-length route costs 3 trains, so 42 remain from a starting 45, and the claimer gets
        // 4 points.
        assertEquals(42, claimer.getTrainCount());
        assertEquals(4, claimer.getPoints());
        assertTrue(claimer.hasLongestRoute());
    }

    @Test
    public void chatReachesEveryPlayerWithSenderAndTime() throws Exception {
        playReadyGame();
        players[1].send(new group42.tickettoride.server.command.gameplay.SendMessageCommandData("hello", gameId, playerIds[1]));
        for (Peer peer : players) {
            SendMessageCommandData message = peer.await(Type.SEND_MESSAGE_CLIENT);
            assertEquals("hello", message.getMessage().getContents());
            assertEquals("user" + names, message.getMessage().getSenderUsername());
            // The timestamp must be eight digits, an underscore and six digits.
            assertTrue(message.getMessage().getTimeStamp().matches("\\d{8}_\\d{6}"));
        }
    }

    @Test
    public void aClaimDownToTwoTrainsEndsTheGameAfterAFinalRound() throws Exception {
        playReadyGame();
        // With a starting 45 trains, taking 41 leaves 4, and the 2-length claim below brings the
        // claimer down to 2.
        serverPlayer(0).subtractTrainCount(41);
        serverPlayer(0).getTrainCardHand().addTrainCard(new TrainCard(TrainCard.TRAINCOLOR.GREEN));
        serverPlayer(0).getTrainCardHand().addTrainCard(new TrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
        // GREEN plus a LOCOMOTIVE pays for the 2-length GRAY route; both cards were put in the
        // hand first.
        List<TrainCard> cards = Arrays.asList(new TrainCard(TrainCard.TRAINCOLOR.GREEN), new TrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
        players[0].send(new ClaimRouteCommandData(gameId, playerIds[0], new Route(CITY.OMAHA, CITY.DULUTH, 2, Route.ROUTECOLOR.GRAY), cards));
        players[0].await(Type.END_TURN);
        players[1].await(Type.END_TURN);

        // the final round: one more turn each, the claimer's included
        for (int n : new int[]{1, 0}) {
            // Both draws are sent before any reply is awaited; each peer then waits only for the
            // turn to end.
            players[n].send(new DrawTrainCardCommandData(gameId, playerIds[n], 5));
            players[n].send(new DrawTrainCardCommandData(gameId, playerIds[n], 5));
            players[n].await(Type.END_TURN);
            players[1 - n].await(Type.END_TURN);
            // After the other player's turn the game is still STARTED; after the claimer's own
            // last turn it is ENDED.
            assertEquals(n == 1 ? Game.STATE.STARTED : Game.STATE.ENDED, ServerModelRoot.instance().getGame(gameId).getState());
        }
        for (Peer peer : players) {
            GetEndGameCommandData end = peer.await(Type.GET_END_GAME_DATA_CLIENT);
            assertEquals(2, end.getPlayers().size());
            // The session's game id is back at -1 once the game has ended.
            assertEquals(-1, ServerModelRoot.instance().getUser(peer.userId).getSession().getGameId());
        }
        // back in the lobby: they hear of a new game
        create(user(), 3, RED);
        // Both finished players are back in the lobby and hear the new game.
        assertNotNull(players[0].await(Type.ADD_GAME));
        assertNotNull(players[1].await(Type.ADD_GAME));
    }

    @Test
    public void refusesABadAuthTokenAndDataThatNamesNoCommand() throws Exception {
        Peer peer = user();
        // before logging in, only logging in or registering runs
        int games = ServerModelRoot.instance().getGames().size();
        Peer stranger = new Peer(port);
        stranger.send(new CreateGameCommandData("stranger", 2, peer.userId, RED));
        assertEquals("Bad auth token", stranger.refusal());
        assertEquals(games, ServerModelRoot.instance().getGames().size());

        // A client-side command type sent to the server is refused as bad CommandData.
        peer.send(new group42.tickettoride.Client.Command.gameplay.GameReadyCommandData());
        assertEquals("Client sent bad CommandData", peer.refusal());
        // A raw line naming a type that does not exist gets the same refusal.
        peer.sendLine("{\"commandData\":{\"type\":\"NO_SUCH_COMMAND\"}}");
        assertEquals("Client sent bad CommandData", peer.refusal());
        // A random UUID is not a known token, so even a logged-in connection is refused.
        peer.session = new Session(UUID.randomUUID());
        peer.send(new GetGamesCommandData());
        assertEquals("Bad auth token", peer.refusal());
        // After the bad token the server closes the socket, and next returns null at end of
        // stream.
        assertNull("the server closed the connection", peer.next());
    }
}
