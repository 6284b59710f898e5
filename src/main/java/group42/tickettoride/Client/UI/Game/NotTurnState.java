package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;

import java.util.Observable;

/**
 * Waits for the model to report the client's turn. Attempts to claim routes or draw cards show an
 * error instead.
 */
public class NotTurnState extends GameState {
    /**
     * State for when it is not the client player's turn
     * @param presenter presenter to update
     */
    public NotTurnState(GamePresenter presenter) {
        super(presenter);
    }

    /**
     * Checks to see if it is the player's turn
     * @param observable
     * @param obj
     */
    @Override
    public void update(Observable observable, Object obj) {
        super.update(observable, obj);
        ClientGame clientGame = model.getClientGame();

        // If it is Client's Turn
        if (clientGame.isClientPlayersTurn()) {
            // The new IsTurnState starts with claiming and drawing disabled.
            this.presenter.setState(new IsTurnState(this.presenter));
        }
        // The turn indicator follows every change of turn, from one opponent to the next too.
        this.presenter.getView().updateTurn(model.getClientGame().getCurrentTurnByIndex());
    }

    /**
     * Send an error when the player tries to get claim a route
     */
    @Override
    public void beginClaimingRoute() {
        this.presenter.getView().showErrorMessage("You can't claim a route when it's not your turn");
    }

    /**
     * Sends an error message when player tries to draw train cards
     */
    @Override
    public void beginDrawingTrainCards() {
        this.presenter.getView().showErrorMessage("You can't draw train cards when it's not your turn");
    }

    /**
     * Sends an error message when player tries to draw destination cards
     */
    @Override
    public void drawDestinationCards() {
        this.presenter.getView().showErrorMessage("You can't draw destination cards when it's not your turn");
    }
}
