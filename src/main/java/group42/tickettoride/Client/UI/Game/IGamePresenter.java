/*
 * Operations the game screen calls on its presenter. GamePresenter implements it by forwarding
 * most calls to its current GameState. GameState implements the same interface with mostly empty
 * defaults, so each state overrides only what it handles. Through the extended interfaces,
 * implementers also receive model updates, connection changes and errors.
 */
package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Communication.ConnectionHandler;
import group42.tickettoride.Client.Communication.ErrorHandler;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;
import java.util.Observer;

public interface IGamePresenter extends ConnectionHandler, ErrorHandler, Observer {

    // Turn state
    void beginTurn();
    void beginClaimingRoute();
    void beginDrawingTrainCards();
    void cancelClaimingRoute();
    void cancelDrawingTrainCards();
    void cancelDrawingDestCards();
    void claimRoute(Route route);
    void discardDestinationCards(List<Integer> removeDestinationCardsDueToClient);
    void drawDestinationCards();

    // May not be implemented
    void drawLocomotive();
    void endGame();

    // Game state
    void readyToInitialize();
    /**
     * InitializingState sorts these indices in descending order, in place, before sending them to
     * the server.
     */
    void readyToPlay(List<Integer> claimedCardsIndices);

    void drawTrainCard(int index);

    // Chat state
    void sendMessage(String chatMessage);
    void updateChat(GameView GV);
    void updateHistory(GameView GV);

    // Claim route state
    void handleRoutesClicked();
    void changeClaimRouteCardColor(TrainCard.TRAINCOLOR color);
    void decrementColorCard();
    void decrementLocomotiveCard();
    void incrementColorCard();
    void incrementLocomotiveCard();
}
