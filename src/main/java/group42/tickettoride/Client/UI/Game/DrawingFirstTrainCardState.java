/*
 * Waits for the first train card of a turn to reach the hand, then ends the turn or opens a second
 * draw. The hand's total at construction is the baseline; when update sees it grow, a face-up
 * locomotive as the first draw moves straight to EndTurnState, and otherwise drawTrainCard starts
 * accepting taps. A second draw refuses face-up locomotives, switches to
 * DrawingSecondTrainCardState and then asks the server for the card.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

import java.util.Observable;

public class DrawingFirstTrainCardState extends GameState {
    private boolean canDrawSecondCard;
    private boolean drewFaceUpLocomotive;
    private int trainCardCount;

    public DrawingFirstTrainCardState(GamePresenter presenter, boolean drewFaceUpLocomotive) {
        super(presenter);
        TrainCardHand hand = model.getClientGame().getClientPlayer().getTrainCardHand();
        canDrawSecondCard = false;
        this.drewFaceUpLocomotive = drewFaceUpLocomotive;
        trainCardCount = hand.getTotalCount();
    }

    @Override
    public void drawTrainCard(int index) {
        // Before the first card arrives, taps are ignored with no message.
        if (this.canDrawSecondCard) {
            // Only indices below 5 are checked against the deck's card type; any other index never
            // counts as a face-up locomotive.
            boolean isFaceUpLocomotive = index < 5 && model.getClientGame().getTrainCardDeck().getCardType(index) == TrainCard.TRAINCOLOR.LOCOMOTIVE;
            if (isFaceUpLocomotive) {
                this.presenter.getView().showErrorMessage("You cannot draw a locomotive on your second draw");
            } else {
                ClientGame game = model.getClientGame();
                ClientPlayer player = game.getClientPlayer();
                // The state is set before the request so the next state reads its baseline hand
                // count before the server's answer can add the card.
                presenter.setState(new DrawingSecondTrainCardState(presenter));
                serverProxy.drawTrainCard(game.getGameId(), player.getPlayerId(), index);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        TrainCardHand hand = model.getClientGame().getClientPlayer().getTrainCardHand();
        if (hand.getTotalCount() > trainCardCount) {
            if (!drewFaceUpLocomotive) {
                canDrawSecondCard = true;
            } else {
                presenter.setState(new EndTurnState(presenter));
            }
        }
    }
}
