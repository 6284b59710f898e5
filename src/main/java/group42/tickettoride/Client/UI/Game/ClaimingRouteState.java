/*
 * Drives the claim dialog for one route: it works out how many cards of the claim color and how
 * many locomotives pay for the route, lets the player shift that split or change color, and sends
 * the claim to the server. The split always adds up to the route length, with color cards capped
 * at what the hand holds and locomotives covering the rest. When a model update shows the player
 * holding more routes than at the start, the dialog closes and play moves to EndTurnState;
 * cancelling goes back to IsTurnState.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ClaimingRouteState extends GameState {
    private Route route;
    private TrainCard.TRAINCOLOR claimColor;
    /**
     * Routes held when the state began; update compares against this to tell that the claim went
     * through.
     */
    private int numRoutesClaimed;
    private int numColorCardsToUse;
    private int numColorCards;
    private int numLocomotiveCardsToUse;
    private int numLocomotiveCards;
    /**
     * Set on the first claimRoute call so later taps send no second request.
     */
    private boolean routeClaimed;

    public ClaimingRouteState(GamePresenter presenter, Route route, TrainCard.TRAINCOLOR defaultClaimColor) {
        super(presenter);
        claimColor = defaultClaimColor;
        this.route = route;
        ClientPlayer player = model.getClientGame().getClientPlayer();
        numRoutesClaimed = player.getRoutesAsList().size();
        TrainCardHand hand = player.getTrainCardHand();
        numColorCards = hand.getColorCount(claimColor);
        // Example: a route of length 4 with 3 red cards in hand gives 3 red and 1 locomotive; with
        // 6 red it gives 4 red and 0 locomotives.
        numColorCardsToUse = Math.min(numColorCards, route.getLength());
        numLocomotiveCards = hand.getColorCount(TrainCard.TRAINCOLOR.LOCOMOTIVE);
        numLocomotiveCardsToUse = route.getLength() - numColorCardsToUse;
        showDialog();
    }

    @Override
    public void claimRoute(Route route) {
        if (!routeClaimed) {
            routeClaimed = true;
            ClientGame game = model.getClientGame();
            ClientPlayer player = game.getClientPlayer();
            TrainCardHand hand = player.getTrainCardHand();
            List<TrainCard> trainCards = new ArrayList<>();
            // Color cards are taken from the hand first, then locomotives, and the list goes with
            // the claim.
            for (int n = 0; n < numColorCardsToUse; n++) {
                trainCards.add(hand.getTrainCard(claimColor));
            }
            for (int n = 0; n < numLocomotiveCardsToUse; n++) {
                trainCards.add(hand.getTrainCard(TrainCard.TRAINCOLOR.LOCOMOTIVE));
            }
            // No state change happens here; update moves on once the model reports the new route.
            serverProxy.claimRoute(game.getGameId(), player.getPlayerId(), route, trainCards);
        }
    }

    @Override
    public void cancelClaimingRoute() {
        presenter.setState(new IsTurnState(presenter, true));
        closeDialog();
    }

    @Override
    public void changeClaimRouteCardColor(TrainCard.TRAINCOLOR color) {
        // Only gray routes let the player pick the color; on a colored route any change is
        // reported as invalid.
        if (route.getColor() == Route.ROUTECOLOR.GRAY) {
            TrainCardHand hand = this.model.getClientGame().getClientPlayer().getTrainCardHand();
            // The new color is accepted when its cards plus all locomotives in hand cover the
            // route; e.g. length 5 with 2 blue passes with 3 locomotives and fails with 2.
            if (hand.getColorCount(color) + numLocomotiveCards >= route.getLength()) {
                claimColor = color;
                numColorCards = hand.getColorCount(color);
                numColorCardsToUse = Math.min(numColorCards, route.getLength());
                numLocomotiveCardsToUse = route.getLength() - numColorCardsToUse;
                updateDialog();
            } else {
                invalid();
            }
        } else {
            invalid();
        }
    }

    @Override
    public void decrementColorCard() {
        // Swapping one color card for a locomotive needs a spare locomotive in hand and a color
        // card left in the split; e.g. length 3, split 2 + 1, with 2 locomotives in hand becomes 1
        // + 2.
        if (this.numLocomotiveCards > this.numLocomotiveCardsToUse && this.numColorCardsToUse > 0) {
            this.numColorCardsToUse--;
            this.numLocomotiveCardsToUse++;
            updateDialog();
        } else {
            invalid();
        }
    }

    @Override
    public void decrementLocomotiveCard() {
        // One fewer locomotive is one more color card, so the two button pairs share the same
        // checks.
        incrementColorCard();
    }

    @Override
    public void incrementColorCard() {
        // Needs a locomotive in the split to give up and an unused matching color card in the
        // hand.
        if (this.numLocomotiveCardsToUse > 0 && this.numColorCards > this.numColorCardsToUse) {
            this.numColorCardsToUse++;
            this.numLocomotiveCardsToUse--;
            updateDialog();
        } else {
            invalid();
        }
    }

    @Override
    public void incrementLocomotiveCard() {
        decrementColorCard();
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // A larger route count than at the start is taken as the server accepting this claim.
        if (model.getClientGame().getClientPlayer().getRoutesAsList().size() > numRoutesClaimed) {
            // The success notice goes through the same message call that reports errors.
            presenter.getView().showErrorMessage(route.getDisplayName() + " claimed");
            closeDialog();
            presenter.setState(new EndTurnState(presenter));
        }
    }

    private void closeDialog() {
        presenter.getView().closeClaimRouteDialog();
    }

    private void showDialog() {
        presenter.getView().showClaimRouteDialog(route, claimColor, Integer.toString(numColorCardsToUse), Integer.toString(numLocomotiveCardsToUse));
    }

    private void updateDialog () {
        presenter.getView().updateClaimRouteDialog(claimColor, Integer.toString(numColorCardsToUse), Integer.toString(numLocomotiveCardsToUse));
    }

    private void invalid () {
        this.presenter.getView().showErrorMessage("Invalid");
    }
}
