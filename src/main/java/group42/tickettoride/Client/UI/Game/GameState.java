package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Communication.ConnectionHandler;
import group42.tickettoride.Client.Communication.ServerProxy;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Set;

/**
 * Base for the presenter states. Every action defaults to a no-op, chat and redraw are shared, and
 * each state builds its own ServerProxy.
 */
public abstract class GameState implements IGamePresenter {

    protected ClientModelRoot model;
    protected GamePresenter presenter;
    protected ServerProxy serverProxy;
    /**
     * Set only in performAction, from the connection action.
     */
    private Action action;

    /**
     * Enumeration of the actions the state performs on a connection change.
     */
    private enum Action {
        DISCONNECT
    }

    public GameState(GamePresenter presenter) {
        this.model = ClientModelRoot.instance();
        this.presenter = presenter;
        this.serverProxy = new ServerProxy();
    }

    // Classes that extend this should implement only the methods they need. Assume for the rest of the
    // methods when not implemented that the current state doesn't have functionality for those methods.

    /**
     * By default, does nothing
     */
    public void readyToInitialize() {
    }

    /**
     * By default, does nothing
     */
    public void readyToPlay(List<Integer> claimedCardsIndices) {
    }

    /**
     * By default, does nothing
     */
    public void beginTurn() {
    }

    /**
     * By default, does nothing
     */
    public void beginClaimingRoute() {
    }

    /**
     * By default, does nothing
     */
    public void cancelClaimingRoute() {

    }

    /**
     * By default, does nothing
     */
    public void claimRoute(Route route) {

    }

    /**
     * By default, does nothing
     */
    public void beginDrawingTrainCards() {

    }

    /**
     * By default, does nothing
     */
    public void cancelDrawingTrainCards() {

    }

    /**
     * By default, does nothing
     */
    public void drawTrainCard(int index) {

    }

    /**
     * By default, does nothing
     */
    public void drawLocomotive() {

    }

    /**
     * By default, does nothing
     */
    public void drawDestinationCards() {

    }

    /**
     * By default, does nothing
     */
    public void discardDestinationCards(List<Integer> claimedCardsIndices) {

    }

    /**
     * By default, does nothing
     */
    public void cancelDrawingDestCards() {

    }

    /**
     * By default, does nothing
     */
    public void endGame() {

    }

    /**
     * Sends a chat message from the client player to the server
     */
    public void sendMessage(String chatMessage) {
        // Same as the presenter's sendMessage, but it goes through this state's own proxy.
        ClientGame currentGame = ClientModelRoot.instance().getClientGame();
        this.serverProxy.sendChatMessage(chatMessage, currentGame.getGameId(), currentGame.getClientPlayer().getPlayerId());
    }

    /**
     * By default, does nothing
     */
    public void updateChat(GameView GV) {

    }

    /**
     * By default, does nothing
     */
    public void updateHistory(GameView GV) {

    }

    /**
     * By default, does nothing
     */
    public void handleRoutesClicked() {

    }

    /**
     * By default, does nothing
     */
    public void changeClaimRouteCardColor(TrainCard.TRAINCOLOR color) {

    }

    /**
     * By default, does nothing
     */
    public void decrementColorCard() {

    }

    /**
     * By default, does nothing
     */
    public void decrementLocomotiveCard() {

    }

    /**
     * By default, does nothing
     */
    public void incrementColorCard() {

    }

    /**
     * By default, does nothing
     */
    public void incrementLocomotiveCard() {

    }

    /**
     * Called when the observed model changes. Update causes observers to
     * refresh all data in the view. Common update method for each state that shows the game
     * @param observable the observable item (ClientModelRoot in this case)
     * @param obj an object to pass to the observers
     */
    public void update(Observable observable, Object obj) {

        // Get current game from ClientModelRoot
        ClientGame clientGame = model.getClientGame();

        // Update ClientInfo
        ClientPlayer player = clientGame.getClientPlayer();
        // Redraws the whole screen from the model on each notification. Subclasses call this
        // before checking for a state change.
        this.presenter.getView().updateClientInfo(player);

        // Update Train Card Status
        TrainCardHand trainCardHand = player.getTrainCardHand();
        // Counts go in the fixed order white, black, green, blue, orange, red, yellow, pink,
        // locomotive, matching updateTrainCardCounts.
        this.presenter.getView().updateTrainCardCounts(trainCardHand.getWhiteCount(), trainCardHand.getBlackCount(),
                trainCardHand.getGreenCount(), trainCardHand.getBlueCount(), trainCardHand.getOrangeCount(),
                trainCardHand.getRedCount(), trainCardHand.getYellowCount(), trainCardHand.getPinkCount(),
                trainCardHand.getLocomotiveCount());

        // Update the client's destination cards in the view
        for(DestinationCard card : player.getDestinationCardsAsList()) {
            // Every held card is added again on each notification, not only new ones.
            this.presenter.getView().addDestinationCard(card);
        }

        // Updates each opponent player in the view
        Set<OpponentPlayer> opponentPlayers = clientGame.getOpponentPlayers();
        for(OpponentPlayer opponentPlayer : opponentPlayers) {
            this.presenter.getView().updateOpponentInfo(opponentPlayer);
        }

        // Update the faceup cards on the board
        Iterator<TrainCard> faceUpCardsIterator = clientGame.getTrainCardDeck().getAvailableTrainCars();
        // Copied from the iterator into a list because the view takes a List; order is kept.
        List<TrainCard> faceUpCards = new ArrayList<>();
        while(faceUpCardsIterator.hasNext()) {
            faceUpCards.add(faceUpCardsIterator.next());
        }
        this.presenter.getView().updateFaceUpCards(faceUpCards);

        // Update Chat history
        List<ChatMessage> chatMessages = new ArrayList<>();
        // Chat messages are copied in iterator order and the full list is sent on every update.
        Iterator<ChatMessage> iter = clientGame.getChatMessages();
        while(iter.hasNext()) {
            chatMessages.add(iter.next());
        }

        this.presenter.getView().updateChatMessages(chatMessages);

    }

    /**
     * Gives the presenter the action that should occur
     * @param action
     */
    @Override
    public void handleConnectionChange(ConnectionHandler.Action action) {
        this.performAction(action);
    }

    /**
     * Sends the error message in the view
     * @param error
     */
    @Override
    public void handleError(String error) {
        // Errors are shown by whichever state is current, through the view.
        this.presenter.getView().showErrorMessage(error);
    }

    /**
     * Give the current presenter the action to be performed
     * @param action
     */
    public void performAction(ConnectionHandler.Action action) {
       // Any action other than DISCONNECT leaves this.action as it was.
       if (action == ConnectionHandler.Action.DISCONNECT) {
            this.action = GameState.Action.DISCONNECT;
       }

       // Performs the actions given pertaining to a disconnect
       switch (this.action) {
           case DISCONNECT:
               // On disconnect the message is shown first, then the user is sent back to login.
               this.presenter.getView().showMessage("Connection Lost!!");
               this.presenter.getView().switchToLoginActivity();
               break;
           default:
               this.presenter.getView().showMessage("Something bad happened... That's all I can say.");
               break;


       }
    }

}
