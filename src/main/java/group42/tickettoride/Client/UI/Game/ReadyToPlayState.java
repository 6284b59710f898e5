package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;

import java.util.Observable;

public class ReadyToPlayState extends GameState {

    public ReadyToPlayState(GamePresenter presenter) {
        super(presenter);
        // Temporary destination cards are cleared once the dialog closes, after the server has
        // reported READY_TO_PLAY.
        this.closeDialog();
        this.presenter.getView().updateTurn(model.getClientGame().getCurrentTurnByIndex());
    }

    /**
     * Checks to see if it is the client's turn in the game
     * @param observable
     * @param obj
     */
    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);
        ClientGame clientGame = model.getClientGame();

        // If the game is ready, switch to the state matching whose turn it is
        if (clientGame.gameIsReady()){
            // Waits for gameIsReady. The turn check compares by identity, so the current turn must
            // be the same object as the client player.
            if (clientGame.getCurrentTurn() == clientGame.getClientPlayer())
                this.presenter.setState(new IsTurnState(this.presenter));
            else
                this.presenter.setState(new NotTurnState(this.presenter));
        }
    }

    /**
     * Closes the dialog when the game begins
     */
    private void closeDialog() {
        this.presenter.getView().closeDestinationCardsDialogue();
        model.getClientGame().getClientPlayer().clearTemporaryDestinationCards();
    }

}
