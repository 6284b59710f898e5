package group42.tickettoride.Client.UI.Game;

import java.util.Observable;

/**
 * End state: every action falls back to GameState, and the finished board is no longer redrawn.
 */
public class GameOverState extends GameState {
    public GameOverState(GamePresenter presenter) {
        super(presenter);
    }

    @Override
    public void update(Observable observable, Object obj) {
    }
}
