package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Communication.ConnectionHandler;
import group42.tickettoride.Client.Communication.ServerProxy;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.Player;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Routes user actions and model notifications to the current GameState. States replace themselves
 * through setState, so the same call can behave differently at each stage.
 */
public class GamePresenter implements IGamePresenter, Observer {

    private IGameView view;
    private GameState currentState;
    private ServerProxy serverProxy;

    /**
     * Starts in GameStartedState and registers with the shared model root. Notifications that
     * arrive before setView are dropped by update.
     */
    public GamePresenter() {
        this.currentState = new GameStartedState(this);
        this.serverProxy = new ServerProxy();
        ClientModelRoot.instance().addObserver(this);
    }

    public IGameView getView() {
        return this.view;
    }

    /**
     * This proxy is separate from the one each GameState creates for itself.
     */
    public ServerProxy getServerProxy() {
        return this.serverProxy;
    }
    /**
     * Set the presenters view to a specified view
     * @param view the view to set the presenters view to
     */
    public void setView(IGameView view) {
        this.view = view;
    }

    /**
     * Takes effect for the next call. A state calling this from its own update has already
     * finished redrawing by then.
     */
    public void setState(GameState state) {
        this.currentState = state;
    }

    /**
     * Transfers call to current state
     */
    public void readyToInitialize() {
        currentState.readyToInitialize();
    }

    /**
     * Transfers call to current state
     */
    public void readyToPlay(List<Integer> claimedCardsIndices) {
        currentState.readyToPlay(claimedCardsIndices);
    }

    /**
     * Transfers call to current state
     */
    public void beginTurn() {
        currentState.beginTurn();
    }

    /**
     * Transfers call to current state
     */
    public void beginClaimingRoute() {
        currentState.beginClaimingRoute();
    }

    /**
     * Transfers call to current state
     */
    public void cancelClaimingRoute() {
        currentState.cancelClaimingRoute();
    }

    /**
     * Transfers call to current state
     */
    public void claimRoute(Route route) {
        currentState.claimRoute(route);
    }

    /**
     * Transfers call to current state
     */
    public void beginDrawingTrainCards() {
        currentState.beginDrawingTrainCards();
    }

    /**
     * Transfers call to current state
     */
    public void cancelDrawingTrainCards() {
        currentState.cancelDrawingTrainCards();
    }

    /**
     * Transfers call to current state
     */
    public void drawTrainCard(int index) {
        currentState.drawTrainCard(index);
    }

    /**
     * Does nothing
     */
    public void drawLocomotive() {

    }

    /**
     * Transfers call to current state
     */
    public void drawDestinationCards() {
        currentState.drawDestinationCards();
    }

    /**
     * Transfers call to current state
     */
    public void discardDestinationCards(List<Integer> claimedCardsIndices) {
        currentState.discardDestinationCards(claimedCardsIndices);
    }

    /**
     * Transfers call to current state
     */
    public void cancelDrawingDestCards() {
        currentState.cancelDrawingDestCards();
    }

    /**
     * Moves to GameOverState and opens the end of game screen
     */
    public void endGame() {
        this.currentState = new GameOverState(this);
        this.view.switchToEndGameActivity();
    }

    /**
     * Sends a chat message from the client player to the server
     */
    public void sendMessage(String chatMessage) {
        // Handled here rather than by the state, so chat works at every stage.
        ClientGame currentGame = ClientModelRoot.instance().getClientGame();
        this.serverProxy.sendChatMessage(chatMessage, currentGame.getGameId(), currentGame.getClientPlayer().getPlayerId());
    }

    /**
     * Does nothing
     */
    public void updateChat(GameView GV) {

    }

    /**
     * Does nothing
     */
    public void updateHistory(GameView GV) {

    }

    @Override
    public void handleRoutesClicked() {
        ClientGame clientGame = ClientModelRoot.instance().getClientGame();
        List<Player> players = new ArrayList<>();
        players.add(clientGame.getClientPlayer());
        players.addAll(clientGame.getOpponentPlayers());

        this.view.showRoutesDialog(players);
    }

    @Override
    public void changeClaimRouteCardColor(TrainCard.TRAINCOLOR color) {
        this.currentState.changeClaimRouteCardColor(color);
    }

    /**
     * Transfers call to current state
     */
    public void decrementColorCard() {
        currentState.decrementColorCard();
    }

    /**
     * Transfers call to current state
     */
    public void decrementLocomotiveCard() {
        currentState.decrementLocomotiveCard();
    }

    /**
     * Transfers call to current state
     */
    public void incrementColorCard() {
        currentState.incrementColorCard();
    }

    /**
     * Transfers call to current state
     */
    public void incrementLocomotiveCard() {
        currentState.incrementLocomotiveCard();
    }


    @Override
    public void update(Observable observable, Object data) {
        // States call into the view without checks, so notifications are ignored until a view is
        // attached.
        if (this.view == null)
            return;

        // The end of game results have arrived: the board is over, once.
        if (ClientModelRoot.instance().getEndGame() != null && !(this.currentState instanceof GameOverState)) {
            endGame();
            return;
        }

        this.currentState.update(observable, data);
    }

    @Override
    public void handleError(String error) {
        this.currentState.handleError(error);
    }

    @Override
    public void handleConnectionChange(ConnectionHandler.Action action) {
        this.currentState.handleConnectionChange(action);
    }
}
