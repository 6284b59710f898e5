package group42.tickettoride.Client.Models;

import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.EndGamePlayer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.util.ArrayList;
import java.util.List;

/**
 * ClientFacade class is the intermediary between the client presentation layer and the client model
 */
public class ClientFacade {

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final ClientFacade INSTANCE = new ClientFacade();

    public static ClientFacade instance() {
        return INSTANCE;
    }

    /**
     * As this class is a singleton, the private constructor is used
     */
    private ClientFacade() {
        // Singleton class, constructor does nothing
    }

    /**
     * Sets ClientModelRoot's current clientUser
     * @param inUser  User that has logged in
     */
    public void loginUser(User inUser){
        // This change fires an observer notification inside ClientModelRoot.
        ClientModelRoot.instance().setClientUser(inUser);
    }

    /**
     * Adds a ClientGame to ClientModelRoots Lobby
     * @param game ClientGame
     */
    public void addGame(ClientGame game){
        ClientModelRoot.instance().addGame(game);
    }

    /**
     * Deletes game from ClientModelRoots Lobby
     * @param gameId  ID associated with the ClientGame being removed
     */
    public void deleteGame(int gameId){
        ClientModelRoot.instance().deleteGame(gameId);
    }

    /**
     * Adds the client's player to its game in the Lobby.
     * @param player  ClientPlayer associated with the ClientUser who has joined a game
     * @throws GameNotFoundException
     */
    public void joinGame(ClientPlayer player) throws GameNotFoundException {
        // Also copies the player's game ID into the logged-in user's session, so loginUser must
        // come first.
        ClientModelRoot.instance().joinGame(player);
    }

    /**
     * Adds an OpponentPlayer to the game it belongs to.
     * @param opponentPlayer  Players associated with a represented opponent in a ClientModel
     * @throws GameNotFoundException
     * @throws AlreadyFullGameException
     */
    public void addOpponentPlayer(OpponentPlayer opponentPlayer) throws GameNotFoundException, AlreadyFullGameException {
        ClientModelRoot.instance().addOpponentPlayer(opponentPlayer);
    }

    /**
     * Starts the game with the given ID.
     * @param gameId  ID associated with the ClientGame being started
     * @throws GameNotFoundException
     */
    public void startGame(int gameId) throws GameNotFoundException {
        ClientModelRoot.instance().startGame(gameId);
    }

    /**
     * Removes a player from a game.
     * @param gameId   ID associated with the ClientGame being left
     * @param playerId ID of the ClientPlayer who is leaving
     * @throws PlayerNotFoundException
     */
    public void leaveGame(int gameId, int playerId) throws PlayerNotFoundException {
        // A missing game is printed and swallowed here. In that case the session's game ID and the
        // current game are left as they were. Only PlayerNotFoundException reaches the caller.
        try {
            ClientModelRoot.instance().leaveGame(gameId, playerId);
        } catch (GameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instantiates ClientPlayer's TrainCards and temporary DestinationCards, sets the deck and builds the turn order
     * starting with the ClientPlayer.
     * @param hand              List of TrainCards assigned to player in initialization
     * @param destinationCards  List of DestinationCards assigned to player in initialization
     * @param deck              TrainCardDeck object
     * @param turnOrderByPlayerId  List of the playerIds in order of their turns
     * @throws PlayerNotFoundException
     */
    public void initializePlayer(List<TrainCard> hand, List<DestinationCard> destinationCards, TrainCardDeck deck, List<Integer> turnOrderByPlayerId)
            throws PlayerNotFoundException {
        // Requires startGame to have run, because that is where ClientModelRoot sets the current
        // game.
        ClientGame game = ClientModelRoot.instance().getClientGame();
        ClientPlayer clientPlayer = game.getClientPlayer();

        // Cards and deck are applied and the state becomes INITIALIZING before the ID check. If
        // the check throws, these changes stay and no observers are notified.
        for (int i = 0; i < hand.size(); i++) {
            clientPlayer.addTrainCard(hand.get(i));
        }

        clientPlayer.setTemporaryDestinationCards(destinationCards);
        game.setTrainCardDeck(deck);
        game.setGameState(ClientGame.STATE.INITIALIZING);

        List<Player> clientTurnOrder = new ArrayList<>();
        int indexOfClientPlayer = 0;
        if(turnOrderByPlayerId.contains(clientPlayer.getPlayerId())){
            indexOfClientPlayer = turnOrderByPlayerId.indexOf(clientPlayer.getPlayerId());
        }
        else{
            throw new PlayerNotFoundException();
        }

        // Rotates the server order so the client player comes first. Example: order [7, 3, 9, 5]
        // with client ID 9 gives index 2 and client order [9, 5, 7, 3].
        for(int i = indexOfClientPlayer; i < turnOrderByPlayerId.size(); i++){
            clientTurnOrder.add(game.getPlayer(turnOrderByPlayerId.get(i)));
        }

        // Put the first bunch of players, who's indexes are less than the given one, to the end of the list
        for(int i = 0; i < indexOfClientPlayer; i++){
            clientTurnOrder.add(game.getPlayer(turnOrderByPlayerId.get(i)));
        }

        // The current turn comes from the server's first entry (7 in the example), not from the
        // rotated list. So the client may not move first.
        game.setCurrentTurnPlayer(game.getPlayer(turnOrderByPlayerId.get(0)));

        // changeTurn and getCurrentTurnByIndex depend on this list, which stays null until this
        // call.
        game.setTurnOrder(clientTurnOrder);

        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    public void gameReady() {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        game.setGameReady(true);
        // Last step of the state flow: CREATED, STARTED, INITIALIZING, READY_TO_PLAY, IN_PLAY.
        game.setGameState(ClientGame.STATE.IN_PLAY);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Draws the train card at the specified index from the deck and adds it to the player
     * @param index   Index position of TrainCard inside the TrainCardDeck
     */
    public void drawTrainCardClientPlayer(int index){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        ClientPlayer player = game.getClientPlayer();
        // The card goes straight from the deck into the client player's hand.
        TrainCard card = game.getTrainCardDeck().drawCard(index);
        player.addTrainCard(card);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Removes the specified train card from the deck at the specified index
     * @param index   Index position of TrainCard inside the TrainCardDeck
     */
    public void drawTrainCardOpponentPlayer(int index){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        // The opponent's train card count is not changed here; updateOpponentPlayer sets it.
        game.getTrainCardDeck().drawCard(index);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Updates an opponent's card totals/counts.
     * @param playerId              ID of the player whose card counts needs to be updated
     * @param numDestinationCards   Number of destination cards allocated to the player
     * @param numTrainCards         Number of train cards allocated to the player
     * @param hasLongestRoute       Whether the player has the longest route
     * @throws PlayerNotFoundException
     */
    public void updateOpponentPlayer(int playerId, int numDestinationCards, int numTrainCards, boolean hasLongestRoute)
            throws PlayerNotFoundException {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        // The ID must belong to an opponent. The client player's own ID makes getPlayer return a
        // ClientPlayer, and this cast throws ClassCastException.
        OpponentPlayer opponentPlayer = (OpponentPlayer)game.getPlayer(playerId);
        opponentPlayer.setDestinationCardCount(numDestinationCards);
        opponentPlayer.setTrainCardCount(numTrainCards);
        opponentPlayer.setLongestRoute(hasLongestRoute);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Draws the cards at the given indices from the train card deck.
     * @param indices   Indexes of cards to be drawn
     */
    public void updateTrainCardDeck(List<Integer> indices) {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        TrainCardDeck trainDeck = game.getTrainCardDeck();
        // Indices are applied in list order. An empty list only notifies observers.
        for(int i = 0; i < indices.size(); i++) {
            trainDeck.drawCard(indices.get(i));
        }
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    public void setTrainCardDeck(TrainCardDeck deck) {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        game.setTrainCardDeck(deck);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Adds the drawn destination cards to the player in order. During initialization this also moves the game to
     * READY_TO_PLAY.
     * @param destinationCards      List of drawn destination cards being added to the players hand
     */
    public void drawDestinationCardsClientPlayer(List<DestinationCard> destinationCards){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        ClientPlayer clientPlayer = game.getClientPlayer();

        for(int i = 0; i < destinationCards.size(); i++){
            clientPlayer.addDestinationCard(destinationCards.get(i));
        }

        // The state advances only from INITIALIZING. In any other state the cards are just added.
        if(game.getGameState() == ClientGame.STATE.INITIALIZING) {
            game.setGameState(ClientGame.STATE.READY_TO_PLAY);
        }
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Removes TrainCards from the player and adds the claimed route to the ClientPlayer
     * @param route         Route that has been claimed
     * @param trainCards    Train cards used by the player to claim the route
     */
    public void claimRouteClientPlayer(Route route, List<TrainCard> trainCards){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        ClientPlayer player = game.getClientPlayer();
        for(int i = 0; i < trainCards.size(); i++)
        {
            player.removeTrainCard(trainCards.get(i));
        }
        // Trains drop by the route length. Example: 45 trains and a length-4 route leave 41, and
        // addRoute awards 7 points.
        player.setTrainCount(player.getTrainCount() - route.getLength());
        player.addRoute(route);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Updates certain stats of the OpponentPlayer who has made the claim.
     * @param playerId  ID of the player who has claimed the route
     * @param route     The route claimed by the player
     * @throws PlayerNotFoundException
     */
    public void claimRouteOpponentPlayer(int playerId, Route route) throws PlayerNotFoundException {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        // As in updateOpponentPlayer, the ID must not be the client player's, or the cast fails.
        OpponentPlayer player = (OpponentPlayer)game.getPlayer(playerId);
        // Both the opponent's train card count and train count drop by the route length. Neither
        // has a lower bound.
        player.setTrainCardCount(player.getTrainCardCount() - route.getLength());
        player.addRoute(route);
        player.setTrainCount(player.getTrainCount() - route.getLength());
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Adds a new message to the current game's chat.
     * @param message   The ChatMessage that was sent
     */
    public void addChatMessage(ChatMessage message){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        game.addChatMessage(message);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Ends the players turn and starts the next players turn.
     */
    public void changeTurn() {
        ClientGame game = ClientModelRoot.instance().getClientGame();
        game.getCurrentTurn();
        List<Player> turnOrder = game.getTurnOrder();
        // If the current player is not found in the order, this index is 0, so the turn moves to
        // the second entry.
        int indexOfCurrentPlayer = game.getCurrentTurnByIndex();
        // The turn wraps to the start. Example: 4 players and index 3 give (3 + 1) % 4 = 0.
        int indexOfNextPlayer = (indexOfCurrentPlayer + 1) % turnOrder.size();

        game.setCurrentTurnPlayer(turnOrder.get(indexOfNextPlayer));

        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    /**
     * Sets the player's temporary destination cards, from which the player can choose.
     * @param destinationCards List of three destination cards received by the player
     */
    public void send3DestinationCards(List<DestinationCard> destinationCards){
        ClientGame game = ClientModelRoot.instance().getClientGame();
        ClientPlayer player = game.getClientPlayer();
        // Replaces the whole list as given; nothing checks how many cards it holds.
        player.setTemporaryDestinationCards(destinationCards);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

    public void setEndGameData(ArrayList<EndGamePlayer> players) {
        EndGame eg = new EndGame(players);
        // setEndGame does not notify, so the notification below is what updates observers.
        ClientModelRoot.instance().setEndGame(eg);
        // the game is over: the user is back in the lobby
        ClientModelRoot.instance().getClientUser().getSession().setGameId(-1);
        ClientModelRoot.instance().notifyObserversOfChanges();
    }

}
