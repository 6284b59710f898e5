/*
 * Implements the server side of IServer by turning each client request into changes on the shared
 * ServerModelRoot and wrapping the outcome in a Result whose command data the client replays.
 * Lobby calls such as createGame, joinGame and startGame build and seat Game and Player objects,
 * and gameplay calls change the stored Game's decks, hands and CurrentTurn. The helper methods at
 * the end reshape a finished Result into what the other clients should receive. Several calls
 * depend on an earlier one: joinGame with isCreator needs the creator set by createGame, and
 * readyToPlay and drawDestinationCards consume the temporary cards dealt by initializePlayer or
 * get3DestinationCards. currentTurnShouldEnd and gameEndsWithTurn read flags that the gameplay
 * calls set.
 */
package group42.tickettoride.server.model;

import group42.tickettoride.Client.Command.gameplay.ClaimRouteClientCommandData;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawDestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.GetEndGameCommandData;
import group42.tickettoride.Client.Command.gameplay.InitializeGameCommandData;
import group42.tickettoride.Client.Command.gameplay.Send3DestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.SendMessageCommandData;
import group42.tickettoride.Client.Command.gameplay.UpdateOpponentCommandData;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommand;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommandData;
import group42.tickettoride.Client.Command.lobby.JoinGameCommandData;
import group42.tickettoride.Client.Command.lobby.LeaveGameCommandData;
import group42.tickettoride.Client.Command.lobby.LoginClientUserCommandData;
import group42.tickettoride.Client.Command.lobby.StartGameCommandData;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.server.Algorithms.DestinationCardCalculator;
import group42.tickettoride.server.Algorithms.LongestRouteCalculator;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.model.Card;
import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.DestinationCardHand;
import group42.tickettoride.shared.model.EndGamePlayer;
import group42.tickettoride.shared.model.IServer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.Session;
import group42.tickettoride.shared.model.TrainCard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ServerFacade implements IServer {

    /**
     * Created eagerly when the class is initialized, so instance() always returns this same object
     * and every caller shares one model.
     */
    private static final ServerFacade INSTANCE = new ServerFacade();
    /**
     * The process-wide ServerModelRoot singleton; every game and user read or written here lives
     * there, so state carries over from one call to the next.
     */
    private final ServerModelRoot model;

    /**
     * Retrieves the singleton instance of the {@code ServerFacade}.
     *
     * @return The singleton instance of the {@code ServerFacade}.
     */
    public static ServerFacade instance() {
        return INSTANCE;
    }

    private ServerFacade() {
        model = ServerModelRoot.instance();
    }

    /**
     * Creates a game on the server.
     *
     * @param gameName The name of the game.
     * @param maxPlayers The max number of players allowed to enter the game.
     * @param creatorUserId The ID of the creator of the game.
     * @param creatorColor The color of the creator of the game.
     * @return A result depending on if the command is successful or not.
     */
    @Override
    public Result createGame(String gameName, int maxPlayers, int creatorUserId, int creatorColor) {
        // The creator Player is recorded on the game but not added to its player list here;
        // joinGame with isCreator set, as joinCreatorToGame calls it, reuses this same object, so
        // the player id sent back below stays valid.
        Game game = new Game(gameName, maxPlayers);
        Player creator = new Player(creatorUserId, game.getId(), creatorColor);
        game.setCreator(creator);

        model.addGame(game);

        // Send back a result representing the add game command for the game
        group42.tickettoride.Client.Models.Player clientPlayerCreator = new group42.tickettoride.Client.Models.Player(game.getId(), creatorColor, creator.getId());
        // Built from the new Player's game id, color and player id with null in the second slot,
        // the same shape getGame and getLobbyGames produce for a game that already exists.
        ClientGame clientGame = new ClientGame(clientPlayerCreator, null, game.getName(), game.getId(), game.getMaxPlayers());

        return new Result(true, new AddGameCommandData(clientGame), null);
    }

    /**
     * Rebuilds the add-game command data for a stored game from its creator's color and player id,
     * so a client can be told about a game created earlier.
     */
    @Override
    public Result getGame(int gameId) {
        // Get a result for that add game command for the game
        Game game = model.getGame(gameId);

        //get ClientGame
        group42.tickettoride.Client.Models.Player clientPlayer = new group42.tickettoride.Client.Models.Player(gameId, game.getCreator().getColor(), game.getCreator().getId());
        ClientGame clientGame = new ClientGame(clientPlayer, null, game.getName(), gameId, game.getMaxPlayers());

        return new Result(true, new AddGameCommandData(clientGame), null);
    }

    /**
     * Always succeeds and carries no command data; the per-game lobby results are built by
     * getLobbyGames.
     */
    @Override
    public Result getGames() {
        return new Result(true, null, null);
    }

    /**
     * Joins a game on the server.
     *
     * @param userId The ID of the player joining the game.
     * @param gameId The ID of the game that the player wants to join.
     * @param color The color of the player joining the game.
     * @param isCreator True if the player is the creator of the game, and false otherwise.
     * @return A Result, determined if the command is successful or not.
     */
    @Override
    public Result joinGame(int userId, int gameId, int color, boolean isCreator) {
        // Fullness is checked before color, so a full game whose requested color is also taken
        // reports the full-game message.
        if (model.getGame(gameId).gameFull()) {
            return new Result(false, null, "The game you want to join is already full.");
        } else if (!model.getGame(gameId).isColorAvailable(color)) {
            return new Result(false, null, "The color you chose has already been taken. Please pick a different one.");
        }

        Player player;
        // A creator reuses the Player made in createGame, so the player id the client already
        // holds matches; anyone else gets a fresh Player.
        if (isCreator) {
            player = model.getGame(gameId).getCreator();
        } else {
            player = new Player(userId, gameId, color);
        }

        // The color is marked taken before addPlayer runs; leaveGame marks it free again.
        model.getGame(gameId).setColorAvailable(color, false);

        // Get a result for that join game command
        try {
            // addPlayer can still throw GameFullException, which is mapped to the same message as
            // the gameFull check above.
            model.getGame(gameId).addPlayer(player);
        } catch (Game.GameFullException e) {
            return new Result(false, null, "The game you want to join is already full.");
        }

        // The reply pairs the caller's user id with the server-side player id, which later calls
        // such as claimRoute and drawTrainCard take as playerId.
        ClientPlayer clientPlayer = new ClientPlayer(userId, gameId, color, player.getId());

        return new Result(true, new JoinGameCommandData(clientPlayer), null);
    }

    /**
     * Leaves a game on the server.
     *
     * @param playerId The ID of the player leaving the game.
     * @param gameId The ID of the game the player is leaving.
     * @return A Result determined if the command is successful or not.
     */
    @Override
    public Result leaveGame(int playerId, int gameId) {
        // The player is fetched before removal, so its color and user id are still at hand to free
        // the color and reset the session.
        Player player = model.getGame(gameId).getPlayer(playerId);
        model.getGame(gameId).removePlayer(playerId);
        model.getGame(gameId).setColorAvailable(player.getColor(), true);

        // -1 is the same game id gameEndsWithTurn writes when a game is over; startGame replaces
        // it with the real id.
        model.getUser(player.getUserId()).getSession().setGameId(-1);

        return new Result(true, new LeaveGameCommandData(playerId, gameId), null);
    }

    /**
     * Logs a user into the server.
     *
     * @param username The username of the user logging in.
     * @param password The password of the use logging in.
     * @return A Result determined if the login is successful or not.
     */
    @Override
    public Result loginUser(String username, String password) {
        // Iterate through all users in the model
        User user = null;
        // Usernames are compared with equals, so the match is exact and case-sensitive.
        for (User u : model.getUsers()) {
            if (u.getUsername().equals(username)) {
                user = u;
            }
        }

        // An unknown name and a wrong password give the same message; checkPassword also returns
        // false for a user with no stored hash, such as the test user from createTestContent.
        if (user == null || !user.checkPassword(password)) {
            return new Result(false, null, "The username and password entered are incorrect. Please try again.");
        } else if (model.getUser(user.getId()) != null && model.getUser(user.getId()).isLoggedIn()) {
            return new Result(false, null, "You are already logged in on another device.");
        }

        // Send back result for the user
        user.setSession(new Session(UUID.randomUUID()));
        // Each successful login issues a new random UUID session, and addUser then files the user
        // under that token so getUserByAuthToken can find them.
        user.setLoggedIn(true);
        model.addUser(user);

        return new Result(true, new LoginClientUserCommandData(user.getUsername(), user.getId(), user.getSession()), null);
    }

    /**
     * Registers a user on the server.
     *
     * @param username The username of the user logging in.
     * @param password The password of the use logging in.
     * @return A Result determined if the registration is successful or not.
     */
    @Override
    public Result registerUser(String username, String password) {
        // Iterate through all users to make sure that username is available
        for (User user : model.getUsers()) {
            // Exact, case-sensitive comparison: "Bob" and "bob" count as different usernames.
            if (user.getUsername().equals(username)) {
                return new Result(false, null, "The username provided has already been taken. Please choose a different username and try again.");
            }
        }

        // The username-only constructor takes the next value of User's static counter, so each
        // registered user gets a new id.
        User user = new User(username);
        // Only a salted hash of the password is kept; see User.setPassword.
        user.setPassword(password);
        user.setSession(new Session(UUID.randomUUID()));
        // Registration logs the user straight in and returns the same LoginClientUserCommandData
        // that loginUser returns.
        user.setLoggedIn(true);
        model.addUser(user);

        return new Result(true, new LoginClientUserCommandData(user.getUsername(), user.getId(), user.getSession()), null);
    }

    /**
     * Refuses to start until Game.readyToStart allows it; otherwise it switches the game on,
     * points each player's session at this game and deals the opening hands.
     */
    @Override
    public Result startGame(int gameId) {
        Game game = model.getGame(gameId);

        if (!game.readyToStart()) {
            return new Result(false, null, "Not enough players in game");
        }

        game.startGame();

        for (Player player : game.getPlayers()) {
            // This is the session game id that leaveGame and gameEndsWithTurn later set back to
            // -1.
            model.getUser(player.getUserId()).getSession().setGameId(gameId);

            // Each player gets 4 train cards, always taken from position 0 as drawCard numbers
            // them; with 3 players that is 12 cards, dealt in the order getPlayers returns.
            for (int i = 0; i < 4; i++) {
                TrainCard trainCard = game.getTrainCardDeck().drawCard(0);
                player.getTrainCardHand().addTrainCard(trainCard);
            }
        }

        return new Result(true, new StartGameCommandData(gameId), null);
    }

    /**
     * Call by client facade to claim a route on the server.
     *
     * @param gameId The ID of the game the Route's belongs to.
     * @param playerId The ID of the player that is claiming the route
     * @param r The route the player wants to claim.
     * @param cards The list of TrainCards that are being used to claim the route.
     * @return A Result representing whether the command was successful or not.
     */
    @Override
    public Result claimRoute(int gameId, int playerId, Route r, List<TrainCard> cards) {
        // Checks the cards against the route's color, then records the claim, ends the turn and
        // updates the destination and longest-route results.
        Game g = model.getGame(gameId);
        Player p = g.getPlayer(playerId);
        Route.ROUTECOLOR routecolor = r.getColor();
        String locomotiveColor = TrainCard.TRAINCOLOR.LOCOMOTIVE.toString();
        String neededCardColor;

        // A gray route takes its required color from the first card; the loop below replaces it if
        // that first card is a locomotive.
        if(routecolor == Route.ROUTECOLOR.GRAY) {
            neededCardColor = cards.get(0).getColor().toString();
        } else {
            neededCardColor = routecolor.toString();
        }

        // Colors are compared by their enum names as strings, because route and card colors are
        // different enums. On a gray route with LOCOMOTIVE, RED, RED the needed color starts as
        // LOCOMOTIVE, stays LOCOMOTIVE after the first card, switches to RED on the second, and
        // all three pass; RED, BLUE fails at BLUE.
        for(TrainCard card : cards) {
            String cardColor = card.getColor().toString();
            // on a gray route, the first card that is not a locomotive sets the colour
            if(neededCardColor.equals(locomotiveColor)) neededCardColor = cardColor;
            // Locomotives always pass; any other card must match the needed color exactly.
            if(!cardColor.equals(neededCardColor) && !cardColor.equals(locomotiveColor)) {
                return new Result(false, null, "Train cards sent cannot be used with this route");
            }
        }

        // Validation ends before anything changes, so a rejected claim leaves the player and the
        // game untouched.
        p.addRoute(r, cards);
        // Claiming a route always uses up the turn; the flag is read back through
        // currentTurnShouldEnd.
        g.getCurrentTurn().setTurnShouldEnd(true);
        // The train count is read after addRoute has run, and a value of 2 or less starts the
        // final round.
        if (p.getTrainCount() <= 2) {
            g.startFinalRound();
        }

        // Both calculators run after the route is added, so the new route counts toward completed
        // destination cards and the longest route.
        DestinationCardCalculator.getInstance().verifyCompletedDestinationCards(p);
        LongestRouteCalculator.getInstance().calculateLongestRoute(p, g);

        return new Result(true, new ClaimRouteClientCommandData(r, cards), null);
    }

    /**
     * Method called by client facade DrawTrainCard command to get the TrainCard the player drew
     * @param gameId The ID of the game
     * @param playerId The ID of the player
     * @param index The index in the deck of the train card they chose
     * @return A Result representing whether the command was successful or not
     */
    @Override
    public Result drawTrainCard(int gameId, int playerId, int index) {

        // The draw rules are enforced through CurrentTurn before the card is taken: a face-up
        // locomotive ends the turn at once, any other first draw allows one more draw, and the
        // second draw ends the turn.
        Game g = model.getGame(gameId);
        Player p = g.getPlayer(playerId);
        CurrentTurn currentTurn = g.getCurrentTurn();
        // Only indices below 5 can count as a face-up locomotive, and the type is read before
        // drawCard, so it describes the card being taken.
        boolean drewFaceUpLocomotive =
                (index < 5 && g.getTrainCardDeck().getCardType(index) == TrainCard.TRAINCOLOR.LOCOMOTIVE);

        // need to check if player is allowed to draw a wild card
        if(currentTurn.drewFirstTrainCard()) {
            // a face-up locomotive can't be the second draw; any other second draw ends the turn
            if (drewFaceUpLocomotive) {
                // Rejected before drawCard runs, so a refused second draw leaves the deck and the
                // hand unchanged and the turn still open.
                return new Result(false, null, "You can't pick a locomotive on your second draw");
            } else {
                currentTurn.setTurnShouldEnd(true);
            }
        } else {
            // First draw: a face-up locomotive counts as the whole turn, and anything else only
            // records that one card has been drawn.
            if (drewFaceUpLocomotive) {
                currentTurn.setTurnShouldEnd(true);
            } else {
                currentTurn.setDrewFirstTrainCard(true);
            }
        }

        // The card leaves the deck only after the rules pass; the reply carries just the index,
        // which getDrawTrainCardOpponentCD forwards to opponents.
        TrainCard trainCard = g.getTrainCardDeck().drawCard(index);
        p.getTrainCardHand().addTrainCard(trainCard);

        return new Result(true , new DrawTrainCardCommandData(index), null);
    }

    /**
     * initializePlayer is called by client facade loadPlayerData command
     * @param gameId The ID of the game
     * @param playerId The playerid of the player who wants to be initialized.
     * @return Result representing success of operation.
     */
    @Override
    public Result initializePlayer(int gameId, int playerId) {
        // Sends a player their dealt train cards plus three candidate destination cards. It must
        // follow startGame, which deals the hand, and come before readyToPlay, which consumes the
        // candidates.
        Game game = model.getGame(gameId);
        Player player = game.getPlayer(playerId);
        ArrayList<TrainCard> trainCards = new ArrayList<>();
        // The hand yields an Iterator of Card, so each element is cast back to TrainCard; any
        // other Card type in the hand would throw ClassCastException.
        Iterator<Card> handIterator = player.getTrainCardHand().getCards();
        while(handIterator.hasNext()) {
            TrainCard trainCard = (TrainCard) handIterator.next();
            trainCards.add(trainCard);
        }
        // The three drawn cards are held as the player's temporary cards, not added to the hand,
        // until readyToPlay says which ones to keep.
        List<DestinationCard> initialCards = game.getDestinationCardDeck().get3Cards();
        player.setTemporaryDestinationCards(initialCards);
        // The reply also carries the train card deck object and the turn order.
        InitializeGameCommandData data = new InitializeGameCommandData(trainCards, initialCards, game.getTrainCardDeck(), game.getTurnOrder());
        return new Result(true, data, null);
    }

    /**
     * readyToPlay is called by the client when Ready to Play button is clicked. Ready to play
     * will only be called after the player selects his initial destination cards. The cards at
     * the given indices are kept; the remaining temporary cards are discarded.
     *
     * @param gameId The id of the game.
     * @param playerId The id of the player.
     * @param claimedCardsIndices THe indices of temporary destination cards the player wants to keep
     * @return A Result representing whether the command was successful or not.
     */
    @Override
    public Result readyToPlay(int gameId, int playerId, List<Integer> claimedCardsIndices) {
        Game game = model.getGame(gameId);
        Player player = game.getPlayer(playerId);
        List<DestinationCard> initialCards = player.getTemporaryDestinationCards();
        List<DestinationCard> claimedCards = new ArrayList<>();

        // Each index is an int, so List.remove(int) removes by position, and positions shift after
        // each removal. With temporary cards A, B, C and indices 0, 1: remove(0) takes A and
        // leaves B, C, then remove(1) takes C, and B is discarded.
        for (int index : claimedCardsIndices) {
            DestinationCard card = initialCards.remove(index);
            player.getDestinationCardHand().addCard(card);
            claimedCards.add(card);
        }

        // Every card not claimed goes to the destination deck's discard.
        for (DestinationCard card : initialCards) {
            game.getDestinationCardDeck().discardCard(card);
        }

        // Empties the list obtained from the player once the leftover cards have been discarded.
        initialCards.clear();
        // Each player's ready flag is set here; checkGameReady delegates to Game.allPlayersReady.
        player.setReady(true);

        return new Result(true, new DrawDestinationCardsCommandData(claimedCards), null);
    }

    /**
     * Adds a message to the chat in game.
     *
     * @param message The message that is being added to the chat.
     * @param gameId The ID of the game that the chat message belongs to.
     * @param playerId The ID of the player that initiates the chat message.
     * @return A Result of the command that denotes that it has added a chat message to the game.
     */
    @Override
    public Result sendChatMessage(String message, int gameId, int playerId) {
        // The username is looked up through the player's user id, so the stored message carries a
        // name rather than an id.
        Game game = model.getGame(gameId);
        Player player = game.getPlayer(playerId);
        String username = model.getUser(player.getUserId()).getUsername();

        ChatMessage chatMessage = new ChatMessage(message, username);
        game.addMessage(chatMessage);

        return new Result(true, new SendMessageCommandData(chatMessage), null);
    }

    /**
     * drawDestinationCards is called by client facade during turns. A player may decide to draw
     * more destination cards in their turn.
     * @param claimedCardsIndices The indices of temporary destination cards the player wants to keep
     * @param gameId The ID of the game whose deck the cards correpond to
     * @param playerId The ID of the player who will get the destination card
     * @return Result representing success or failure
     */
    @Override
    public Result drawDestinationCards(List<Integer> claimedCardsIndices, int gameId, int playerId) {
        // Applies the same keep-and-discard steps as readyToPlay to the cards dealt by
        // get3DestinationCards, with the same index shifting, but it ends the turn instead of
        // marking the player ready.
        Game game = model.getGame(gameId);
        Player player = game.getPlayer(playerId);
        List<DestinationCard> tempCards = player.getTemporaryDestinationCards();
        List<DestinationCard> claimedCards = new ArrayList<>();

        for (int index : claimedCardsIndices) {
            DestinationCard card = tempCards.remove(index);
            player.getDestinationCardHand().addCard(card);
            claimedCards.add(card);
        }

        for (DestinationCard card : tempCards) {
            game.getDestinationCardDeck().discardCard(card);
        }

        tempCards.clear();

        // Choosing destination cards uses up the turn.
        game.getCurrentTurn().setTurnShouldEnd(true);

        return new Result(true, new DrawDestinationCardsCommandData(claimedCards), null);
    }

    /**
     * Builds one EndGamePlayer per player from the player's id, color, longest-route status,
     * points from getPoints and a separate destination score.
     */
    @Override
    public Result initializeEndGame(int gameId) {
        Game game = model.getGame(gameId);

        ArrayList<EndGamePlayer> players = new ArrayList<>();

        for (Player player : model.getGame(gameId).getPlayers()) {
            DestinationCardHand dch = player.getDestinationCardHand();
            int destinationPoints = 0;
            List<Card> cards = dch.getCardsNonIter();
            ArrayList<DestinationCard> uncompletedDestinationCards = new ArrayList<DestinationCard>();
            // Each card in the hand is cast to DestinationCard, and isClaimed sets the sign of its
            // value: a claimed 8 and an unclaimed 5 give a destination score of 3.
            for(Card card : cards) {
                if (((DestinationCard) card).isClaimed()) {
                    destinationPoints += ((DestinationCard) card).getPointValue();
                } else {
                    destinationPoints -= ((DestinationCard) card).getPointValue();
                }
            }

            EndGamePlayer egp = new EndGamePlayer(player.getId(), player.getColor(), player.getLongestRouteStatus(), player.getPoints(), destinationPoints);
            players.add(egp);
        }

        return new Result(true, new GetEndGameCommandData(players), null);
    }

    /**
     * Method called by client facade getDrawDestinationCard command.
     * @param gameId The id of the game
     * @param playerId The id of the player
     * @return Result representing success or failure.
     */
    @Override
    public Result get3DestinationCards(int gameId, int playerId) {

        // Draws three destination cards and stores them as the player's temporary cards, replacing
        // any earlier set; drawDestinationCards then picks from them by index.
        Game game = model.getGame(gameId);
        Player player = game.getPlayer(playerId);

        List<DestinationCard> destCards = game.getDestinationCardDeck().get3Cards();
        player.setTemporaryDestinationCards(destCards);

        Send3DestinationCardsCommandData sendDestinationCardsCommandData =
                new Send3DestinationCardsCommandData(destCards);

        return new Result(true, sendDestinationCardsCommandData, null);
    }

    /**
     * Collects user ids, not player ids, of everyone seated in the game; a Set, so each user
     * appears once.
     */
    public Set<Integer> getUserIdsInGame(int gameId) {
        Set<Integer> userIds = new HashSet<>();
        for (Player player : model.getGame(gameId).getPlayers()) {
            userIds.add(player.getUserId());
        }

        return userIds;
    }

    /**
     * Only games still in the CREATED state are listed. Each game yields one add-game result
     * followed by one add-opponent result per seated player, so a client replaying the list in
     * order meets each game before its players.
     */
    public List<Result> getLobbyGames() {
        List<Result> lobbyGames = new ArrayList<>();

        for (Game game : model.getGames()) {
            if (game.getState() == Game.STATE.CREATED) {
                // Get a result for that add game command for the game
                group42.tickettoride.Client.Models.Player clientPlayerCreator = new group42.tickettoride.Client.Models.Player(game.getId(), game.getCreator().getColor(), game.getCreator().getId());
                ClientGame clientGame = new ClientGame(clientPlayerCreator, null, game.getName(), game.getId(), game.getMaxPlayers());
                Result result = new Result(true, new AddGameCommandData(clientGame), null);
                lobbyGames.add(result);

                for (Player player : game.getPlayers()) {
                    String username = model.getUser(player.getUserId()).getUsername();

                    // Opponent data uses the username and server player id, not the user id.
                    OpponentPlayer opponentPlayer = new OpponentPlayer(username, player.getColor(), game.getId(), player.getId());
                    Result addOpponentResult = new Result(true, new AddOpponentPlayerToGameCommandData(opponentPlayer), null);

                    lobbyGames.add(addOpponentResult);
                }
            }
        }

        return lobbyGames;
    }

    /**
     * Seeds user 345 with a session but no password, creates a 3-player test game as that user in
     * blue, then seats the user as creator. The fixed id goes through User(int, String), so User's
     * static id counter is not advanced.
     */
    public void createTestContent() {
        // add a test user and make them create and join a test game
        User user = new User(345, "testuser");
        user.setSession(new Session(UUID.randomUUID()));
        model.addUser(user);

        Result result = createGame("Test Game", 3, 345, Game.Colors.BLUE.getValue());
        AddGameCommandData commandData = (AddGameCommandData) result.getCommandData();
        ClientGame clientGame = commandData.getGame();
        joinGame(345, clientGame.getGameId(), Game.Colors.BLUE.getValue(), true);
    }

    /**
     * Reads the creator's user id and color back from the stored game and runs joinGame with
     * isCreator set, so a newly created game gets its creator seated.
     */
    public Result joinCreatorToGame(Result createGameResult) {
        AddGameCommandData commandData = (AddGameCommandData) createGameResult.getCommandData();
        ClientGame game = commandData.getGame();

        int gameId = game.getGameId();
        int userId = model.getGame(gameId).getCreator().getUserId();
        int color = model.getGame(gameId).getCreator().getColor();
        return joinGame(userId, gameId, color, true);
    }

    /**
     * Turns a successful joinGame result into an add-opponent result for the other clients, adding
     * the username looked up from the joining user's id.
     */
    public Result addOpponentPlayer(Result joinGameResult) {
        JoinGameCommandData commandData = (JoinGameCommandData) joinGameResult.getCommandData();
        ClientPlayer clientPlayer = commandData.getClientPlayer();
        String username = model.getUser(clientPlayer.getUserId()).getUsername();

        OpponentPlayer opponentPlayer = new OpponentPlayer(username, clientPlayer.getColor(), clientPlayer.getGameId(), clientPlayer.getPlayerId());
        return new Result(true, new AddOpponentPlayerToGameCommand(opponentPlayer), null);
    }

    /**
     * Delegates to Game.allPlayersReady; readyToPlay is what sets each player's ready flag.
     */
    public boolean checkGameReady(int gameId) {
        return model.getGame(gameId).allPlayersReady();
    }

    /**
     * Turns the claiming user's result into opponent data: the route is kept, the cards are left
     * out, and the user id is mapped to that game's player id.
     */
    public Result getClaimRouteOpponentCommandData(Result claimRouteResult, int gameId, int userId) {
        ClaimRouteClientCommandData commandData = (ClaimRouteClientCommandData) claimRouteResult.getCommandData();
        Route route = commandData.getRoute();
        int playerId = model.getGame(gameId).getPlayerByUserId(userId).getId();

        return new Result(true, new ClaimRouteOpponentCommandData(playerId, route), null);
    }

    /**
     * Only counts and the longest-route flag are sent, so opponents learn how many cards a player
     * holds without seeing them.
     */
    public Result getUpdateOpponentCommandData(int gameId, int userId) {
        Player player = model.getGame(gameId).getPlayerByUserId(userId);

        int numTrainCards = player.getTrainCardCount();
        int numDestinationCards = player.getDestinationCardCount();
        boolean hasLongestRoute = player.hasLongestRoute();

        return new Result(true, new UpdateOpponentCommandData(player.getId(), numTrainCards, numDestinationCards, hasLongestRoute), null);
    }

    /**
     * Opponents receive only the index drawn from, not the card.
     */
    public Result getDrawTrainCardOpponentCD(Result result) {
        DrawTrainCardCommandData commandData = (DrawTrainCardCommandData) result.getCommandData();
        return new Result(true, new DrawTrainCardOpponentCommandData(commandData.getIndex()), null);
    }

    /**
     * Called when a turn has ended. After the last turn of the final round the game is ENDED and
     * its players' sessions are back in the lobby.
     *
     * @return True if the game has just ended.
     */
    public boolean gameEndsWithTurn(int gameId) {
        // Returns false with no side effects until Game.finalTurnEnded reports true.
        Game game = model.getGame(gameId);
        if (!game.finalTurnEnded()) {
            return false;
        }
        game.setState(Game.STATE.ENDED);
        for (Player player : game.getPlayers()) {
            // -1 returns each player's session to the lobby state, the same value leaveGame
            // writes.
            model.getUser(player.getUserId()).getSession().setGameId(-1);
        }
        return true;
    }

    /**
     * Reads the flag set by claimRoute, drawTrainCard and drawDestinationCards; the caller decides
     * what to do when it is true.
     */
    public boolean currentTurnShouldEnd(int gameId) {
        return model.getGame(gameId).getCurrentTurn().turnShouldEnd();
    }
}
