package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * First state. It waits for the server to move the game into INITIALIZING.
 */
public class GameStartedState extends GameState {
    public GameStartedState(GamePresenter presenter) {
        super(presenter);
    }

    /**
     * This sends a ready to initialize command to the server; update constructs the initial state of
     * the game from its answer
     */
    @Override
    public void readyToInitialize() {
        ClientGame clientGame = model.getClientGame();
        this.serverProxy.initializePlayer(clientGame.getGameId(), clientGame.getClientPlayer().getPlayerId());
    }

    /**
     * Checks to see if the game is in the Initializing State in order to set the correct state
     * @param observable
     * @param obj
     */
    @Override
    public void update(Observable observable, Object obj) {
        ClientGame clientGame = model.getClientGame();
        // The board is set up once the server has given the turn order, before it is first drawn:
        // the opponents' panels follow the client's turn order, as updateTurn's index does.
        if(clientGame.getGameState() == ClientGame.STATE.INITIALIZING) {
            List<OpponentPlayer> opponents = new ArrayList<>();
            for (Player player : clientGame.getTurnOrder().subList(1, clientGame.getTurnOrder().size())) {
                opponents.add((OpponentPlayer) player);
            }
            this.presenter.getView().initializeGame(model.getClientUser().getUserName(), clientGame.getClientPlayer(), opponents);
        }
        // Redraw first. The InitializingState constructor then opens the destination card dialog.
        super.update(observable, obj);
        if(clientGame.getGameState() == ClientGame.STATE.INITIALIZING)
            this.presenter.setState(new InitializingState(this.presenter));
    }
}
