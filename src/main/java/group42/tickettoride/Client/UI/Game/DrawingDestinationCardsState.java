/*
 * Runs a destination-card draw: drawDestinationCards asks the server for cards, which reach the
 * player's temporary cards and are shown in a dialog, and discardDestinationCards sends the
 * selected indices back. When a later update finds the player holding more destination cards than
 * at the start, the dialog closes, the temporary cards are cleared and play moves to EndTurnState.
 * Cancelling returns to IsTurnState.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

public class DrawingDestinationCardsState extends GameState {
    /**
     * Set on the first discardDestinationCards call so only one selection is sent from this state.
     */
    private boolean cardsDrawn;
    /**
     * Destination cards held at the start; update compares against it to tell that the draw
     * finished.
     */
    private int numDestCards;

    public DrawingDestinationCardsState(GamePresenter presenter) {
        super(presenter);
        cardsDrawn = false;
        numDestCards = model.getClientGame().getClientPlayer().getDestinationCardsAsList().size();
    }

    @Override
    public void cancelDrawingDestCards() {
        presenter.setState(new IsTurnState(presenter));
    }

    @Override
    public void discardDestinationCards(List<Integer> claimedCardsIndices) {
        if (!cardsDrawn) {
            ClientGame game = model.getClientGame();
            ClientPlayer player = game.getClientPlayer();
            cardsDrawn = true;
            // Sorts the caller's own list in place, largest index first; e.g. [0, 2, 1] becomes
            // [2, 1, 0].
            Collections.sort(claimedCardsIndices, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2-o1;
                }
            });
            serverProxy.drawDestinationCards(claimedCardsIndices, game.getGameId(), player.getPlayerId());
        }
    }

    @Override
    public void drawDestinationCards() {
        ClientGame game = model.getClientGame();
        ClientPlayer player = game.getClientPlayer();
        serverProxy.get3DestinationCards(game.getGameId(), player.getPlayerId());
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        ClientPlayer player = model.getClientGame().getClientPlayer();
        // The dialog is shown again on every update while temporary cards exist, not only when
        // they first arrive.
        if (player.getTemporaryDestinationCards().size() > 0) {
            showDialog();
        }
        if (player.getDestinationCardsAsList().size() > numDestCards) {
            closeDialog();
            player.clearTemporaryDestinationCards();
            presenter.setState(new EndTurnState(presenter));
        }
    }

    private void closeDialog() {
        presenter.getView().closeDestinationCardsDialogue();
    }

    private void showDialog() {
        ClientPlayer player = model.getClientGame().getClientPlayer();
        presenter.getView().showDestinationCardsDialogue(player.getTemporaryDestinationCards(), false);
    }
}
