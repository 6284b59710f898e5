/*
 * Ends the turn once the second train card lands: the hand's total at construction is the
 * baseline, and the first update finding it larger moves to EndTurnState.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.shared.model.TrainCardHand;

import java.util.Observable;

public class DrawingSecondTrainCardState extends GameState {
    private int trainCardCount;

    public DrawingSecondTrainCardState(GamePresenter presenter) {
        super(presenter);
        trainCardCount = model.getClientGame().getClientPlayer().getTrainCardHand().getTotalCount();
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        TrainCardHand hand = model.getClientGame().getClientPlayer().getTrainCardHand();
        if (hand.getTotalCount() > trainCardCount) {
            presenter.setState(new EndTurnState(presenter));
        }
    }
}
