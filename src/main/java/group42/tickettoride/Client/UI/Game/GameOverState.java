package group42.tickettoride.Client.UI.Game;

/**
 * End state that overrides nothing, so every action falls back to GameState.
 */
public class GameOverState extends GameState {
    public GameOverState(GamePresenter presenter) {
        super(presenter);
    }
}
