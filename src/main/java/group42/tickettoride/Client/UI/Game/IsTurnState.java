package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.Player;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardHand;

/**
 * The client's turn. The player first picks claim route, draw train cards or draw destination
 * cards, and the two flags keep the first two exclusive.
 */
public class IsTurnState extends GameState {

    private boolean canClaimRoutes;
    private boolean canDrawTrainCards;

    public IsTurnState(GamePresenter presenter) {
        super(presenter);
        // Not claiming routes or drawing train cards by default
        this.canClaimRoutes = false;
        this.canDrawTrainCards = false;
    }

    // Constructor that sets whether routes can be claimed
    public IsTurnState(GamePresenter presenter, boolean canClaimRoutes) {
        super(presenter);
        // Lets a caller re-enter with route claiming already enabled.
        this.canClaimRoutes = canClaimRoutes;
        this.canDrawTrainCards = false;
    }

    /**
     * Enables potential ability to claim a route
     */
    @Override
    public void beginClaimingRoute() {
        this.presenter.getView().showMessage("Pick a route to claim");
        this.canClaimRoutes = true;
        this.canDrawTrainCards = false;
    }

    /**
     * Enables potential ability to draw a train card
     */
    @Override
    public void beginDrawingTrainCards() {
        this.presenter.getView().showMessage("Pick your first train card");
        this.canClaimRoutes = false;
        this.canDrawTrainCards = true;
    }

    /**
     * Attempts to claim a route
     * @param route
     * Route to claim
     */
    @Override
    public void claimRoute(Route route) {
        // Clicks on routes are ignored until beginClaimingRoute has been called.
        if (this.canClaimRoutes) {
            model.getClientGame().getClientPlayer().getTrainCardHand();

            // Determine which color to spend
            TrainCard.TRAINCOLOR colorToSpend = this.getColorToClaimRoute(route);
            if (colorToSpend != null) {
                // Card selection continues in ClaimingRouteState with the chosen color preset.
                this.presenter.setState(new ClaimingRouteState(presenter, route, colorToSpend));
            }
            // Display error message
            else {
                this.presenter.getView().showErrorMessage("Can't claim this route");
            }

        }
    }

    /**
     * Attempts to draw a train card
     * @param index
     * Index of the card to draw (if 0-4, draw from faceup deck, 5 draw from the top of the deck)
     */
    @Override
    public void drawTrainCard(int index) {
        if (this.canDrawTrainCards) {
            ClientGame game = model.getClientGame();
            ClientPlayer player = game.getClientPlayer();

            // Indices below 5 are face-up cards. A face-up locomotive is detected before the draw
            // changes the deck.
            boolean drewFaceUpLocomotive = index < 5 &&
                    game.getTrainCardDeck().getCardType(index) == TrainCard.TRAINCOLOR.LOCOMOTIVE;

            // The state changes before the request is sent, so the model update it triggers goes
            // to DrawingFirstTrainCardState.
            this.presenter.setState(new DrawingFirstTrainCardState(presenter, drewFaceUpLocomotive));
            this.serverProxy.drawTrainCard(game.getGameId(), player.getPlayerId(), index);
        }

    }

    /**
     * Enables potential ability to draw destination cards
     */
    @Override
    public void drawDestinationCards() {
        // Can no longer claim routes or draw train cards
        this.canClaimRoutes = false;
        // Allowed at any point of the turn, whatever the flags say.
        this.canDrawTrainCards = false;

        // Switch to the new state
        this.presenter.setState(new DrawingDestinationCardsState(presenter));
        this.presenter.getView().showConfirmDrawDestCardsDialog();
    }


    /**
     * Determines the color that should be used to claim a route
     * @param route
     * Route to claim
     * @return
     * The color to claim a route. Returns null if the user can't claim the route.
     */
    private TrainCard.TRAINCOLOR getColorToClaimRoute(Route route) {
        ClientGame game = model.getClientGame();
        ClientPlayer player = game.getClientPlayer();

        // Player already owns route, can't claim it
        for (Route r : player.getRoutesAsList()) {
            // Uses deepEquals, so a route counts as owned even when the objects differ.
            if (r.deepEquals(route))
                return null;
        }

        // Another player already owns route, can't claim it
        for (Player p : game.getOpponentPlayers()) {
            for (Route r : p.getRoutesAsList()) {
                if (r.deepEquals(route))
                    return null;
            }
        }

        // Check whether the user has enough cards to claim the route
        TrainCardHand trainCardHand = model.getClientGame().getClientPlayer().getTrainCardHand();
        int numLocomotives = trainCardHand.getLocomotiveCount();
        Route.ROUTECOLOR routeColor = route.getColor();
        TrainCard.TRAINCOLOR colorToSpend;


        // Determine which color to use to claim the route
        // If route is gray (any color), determine which color to use
        if (routeColor == Route.ROUTECOLOR.GRAY) {

            for (TrainCard.TRAINCOLOR color : TrainCard.TRAINCOLOR.values()) {
                // For a gray route, the first color in enum order that covers the length together
                // with all locomotives wins. For example, length 4 with 2 of a color and 2
                // locomotives gives 2 + 2 >= 4. Locomotives are counted once, not as a color too.
                if (color != TrainCard.TRAINCOLOR.LOCOMOTIVE && trainCardHand.getColorCount(color) + numLocomotives >= route.getLength()) {
                    colorToSpend = color;
                    return colorToSpend;
                }
            }

        }
        // Route is specific color, determine if user has enough
        else {
            // Relies on route color names matching train color names. valueOf throws
            // IllegalArgumentException otherwise.
            TrainCard.TRAINCOLOR routeColorAsTrainColor = TrainCard.TRAINCOLOR.valueOf(routeColor.toString());

            if (trainCardHand.getColorCount(routeColorAsTrainColor) + numLocomotives >= route.getLength())
                return routeColorAsTrainColor;
        }

        // Reached for a gray route no color can cover, or a colored route with too few cards.
        return null;

    }

}
