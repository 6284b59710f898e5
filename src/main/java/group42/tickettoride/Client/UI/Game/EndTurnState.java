/*
 * Waits out the end of this client's turn: at construction and on each model update it checks the
 * game, and once the turn has passed it switches to NotTurnState and shows the current turn.
 */
package group42.tickettoride.Client.UI.Game;

import java.util.Observable;

public class EndTurnState extends GameState {
    public EndTurnState(GamePresenter presenter) {
        super(presenter);
        checkEndTurn();
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        checkEndTurn();
    }

    private void checkEndTurn() {
        if (!model.getClientGame().isClientPlayersTurn()) {
            presenter.setState(new NotTurnState(presenter));
            presenter.getView().updateTurn(model.getClientGame().getCurrentTurnByIndex());
        }
    }
}
