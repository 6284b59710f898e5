/*
 * Links the end-game screen to the shared client model: initialize asks the server to set up the
 * end game for the current game and tells the view to prepare, and each model change then pushes
 * the end-game players to the view. setView must come before initialize; with a null view, update
 * does nothing.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Communication.ServerProxy;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.EndGame;

import java.util.Observable;
import java.util.Observer;

public class EndGamePresenter implements IEndGamePresenter, Observer {
    private IEndGameView view;
    private ServerProxy serverProxy = new ServerProxy();
    protected ClientModelRoot model;

    public EndGamePresenter() {
        model = ClientModelRoot.instance();
        // Registers at construction, so model changes reach update from then on.
        model.addObserver(this);
    }

    public void setView(IEndGameView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        ClientGame game = model.getClientGame();
        serverProxy.initializeEndGame(game.getGameId());
        view.initializeEndGame();
    }

    @Override
    public void handleLeavingToGameLobby() {
        view.switchToGameLobbyActivity();
        // The results screen is left, so later model changes are no longer shown on it.
        view = null;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (view == null) {
            return;
        }
        /**
         * @pre view's EndGamePresenter should be the EndGamePresenter observing the ClientModelRoot
         */
        EndGame endGame = ClientModelRoot.instance().getEndGame();
        view.setPlayers(endGame.getPlayers());
    }
}
