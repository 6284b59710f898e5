package group42.tickettoride.Client.UI.Game;

import java.util.Observable;

/**
 * End state: the finished board is no longer redrawn, and the next game's board starts over.
 */
public class GameOverState extends GameState {
    public GameOverState(GamePresenter presenter) {
        super(presenter);
    }

    @Override
    public void update(Observable observable, Object obj) {
    }

    /**
     * A new game's board is being set up: the last results are done with, and the board starts
     * over.
     */
    @Override
    public void readyToInitialize() {
        model.setEndGame(null);
        presenter.setState(new GameStartedState(presenter));
        presenter.readyToInitialize();
    }
}
