package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;

import java.util.ArrayList;
import java.util.Observable;

/**
 * First state. It waits for the server to move the game into INITIALIZING.
 */
public class GameStartedState extends GameState {
    public GameStartedState(GamePresenter presenter) {
        super(presenter);
    }

    /**
     * This sends a ready to initialize command to the server as well as constructs the initial state of
     * the game
     */
    @Override
    public void readyToInitialize() {
        ClientGame clientGame = model.getClientGame();
        String clientUsername = model.getClientUser().getUserName();

        // The board is set up before the server is told, so later model updates have a view to
        // draw into. The opponents are passed as a fresh list.
        this.presenter.getView().initializeGame(clientUsername, clientGame.getClientPlayer(), new ArrayList<>(clientGame.getOpponentPlayers()));
        this.serverProxy.initializePlayer(clientGame.getGameId(), clientGame.getClientPlayer().getPlayerId());
    }

    /**
     * Checks to see if the game is in the Initializing State in order to set the correct state
     * @param observable
     * @param obj
     */
    @Override
    public void update(Observable observable, Object obj) {
        // Redraw first. The InitializingState constructor then opens the destination card dialog.
        super.update(observable, obj);
        ClientGame clientGame = model.getClientGame();
        if(clientGame.getGameState() == ClientGame.STATE.INITIALIZING)
            this.presenter.setState(new InitializingState(this.presenter));
    }
}
