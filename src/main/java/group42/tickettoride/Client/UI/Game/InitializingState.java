package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

/**
 * Waits for the client to choose initial destination cards and for the server to report
 * READY_TO_PLAY.
 */
public class InitializingState extends GameState {

    public InitializingState(GamePresenter presenter) {
        super(presenter);
        // The dialog opens at construction, so the view must already be attached.
        showDialog();
    }

    /**
     * Sends the ready to play command with the indices to discard from temporary destination cards
     * @param claimedCardsIndices
     */
    @Override
    public void readyToPlay(List<Integer> claimedCardsIndices) {
        ClientGame clientGame = model.getClientGame();
        // Sort indices in descending order
        Collections.sort(claimedCardsIndices, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Descending order, e.g. [0, 2, 1] becomes [2, 1, 0]. The caller's list is sorted
                // in place before sending.
                return o2 - o1;
            }
        });
        this.serverProxy.readyToPlay(clientGame.getGameId(), clientGame.getClientPlayer().getPlayerId(), claimedCardsIndices);
    }

    /**
     * If the state is READY_TO_PLAY, it will switch the state
     * @param observable
     * @param obj
     */
    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);
        ClientGame clientGame = model.getClientGame();

        // Game is ready to start playing
        if (clientGame.getGameState() == ClientGame.STATE.READY_TO_PLAY) {
            // ReadyToPlayState closes the dialog when it is constructed.
            this.presenter.setState(new ReadyToPlayState(presenter));
        }
    }

    /**
     * Shows the destination cards
     */
    private void showDialog() {
        ClientPlayer clientPlayer = model.getClientGame().getClientPlayer();
        this.presenter.getView().showDestinationCardsDialogue(clientPlayer.getTemporaryDestinationCards(), true);
    }
}
