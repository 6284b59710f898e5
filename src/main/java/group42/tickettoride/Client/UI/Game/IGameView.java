package group42.tickettoride.Client.UI.Game;

import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.Player;
import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

/**
 * Screen operations called by GamePresenter and its states.
 */
public interface IGameView {
    /**
     * to inform the user pick one of the three turns
     */
    void selectTrainCardTurn();
    void selectDestinationCardTurn();
    void selectClaimRouteTurn();

    /**
     * indicate on the screen that a user drew
     * this information may also be included in the update view command
     * @param card
     */
    void drawTrainCard(TrainCard card);
    void drawDestinationCard(DestinationCard card);

    /**
     * indicate in the view that the player has completed a route
     * @param route
     */
    void claimRoute(Route route);

    /**
     * This would be called if user wants to look at another player's destination cards
     */
    void viewDifferentDestinationCard();

    /**
     * Update and display player hand
     */
    void updateTrainCardCounts(int whiteCount, int blackCount, int greenCount, int blueCount, int orangeCount, int redCount, int yellowCount, int pinkCount, int locomotiveCount);

    /**
     * update the GUI's client info
     */
    void updateClientInfo(ClientPlayer clientPlayer);

    /**
     * This will update the opponent information in the view
     */
    void updateOpponentInfo(OpponentPlayer opponentPlayer);

    /**
     * Stands up the board for the user to view.
     * This is basically to set up the screen for the first time.
     */
    void initializeGame(String clientUsername, ClientPlayer clientPlayer, List<OpponentPlayer> opponentPlayers);

    /**
     * Called once per held card on every model update, so the same card arrives repeatedly.
     */
    void addDestinationCard(DestinationCard card);

    void showMessage(String msg);

    /**
     * This will display the destination cards to choose from either at the beginning of the game or when
     * the player chooses to draw more.
     * @param destinationCards the destination cards to be chosen from.
     * @param initial true if this is the first time.
     */
    void showDestinationCardsDialogue(List<DestinationCard> destinationCards, boolean initial);

    /**
     * Closed by ReadyToPlayState once the server reports READY_TO_PLAY.
     */
    void closeDestinationCardsDialogue();
    /**
     * Receives the index from ClientGame.getCurrentTurnByIndex.
     */
    void updateTurn(int turnIndex);

    /**
     * Displays the face-up train cards
     * @param faceUpCars
     */
    void updateFaceUpCards(List<TrainCard> faceUpCars);

    /**
     * This will display the routes claimed by each player.
     * @param players
     */
    void showRoutesDialog(List<Player> players);

    /**
     * Call this to change the chat message list in the view
     * @param chatMessages
     */
    void updateChatMessages(List<ChatMessage> chatMessages);

    /**
     * Used for rejected actions and server errors. showMessage carries prompts and connection
     * notices.
     */
    void showErrorMessage(String message);

    /**
     * Will switch to the login activity when the connection is lost
     */
    void switchToLoginActivity();

    /**
     * Will switch to the end of game activity when the game is over
     */
    void switchToEndGameActivity();

    /**
     * This will display a confirmation button before the drawing of destination cards can happen.
     */
    void showConfirmDrawDestCardsDialog();

    /**
     * This will close the claim route dialog
     */
    void closeClaimRouteDialog();

    /**
     * This will display the claim route dialog
     * @param route the route being claimed.
     * @param colorToSpend to initially set.
     * @param numberToSpend to initially set.
     * @param numberOfLocosToSpend to initially set.
     */
    void showClaimRouteDialog(Route route, TrainCard.TRAINCOLOR colorToSpend, String numberToSpend, String numberOfLocosToSpend);

    /**
     * Updates the values shown in the claim route dialog
     * @param colorToSpend the color of the cards currently being spent.
     * @param numberToSpend the number of total color cards being spent.
     * @param numberOfLocosToSpend
     */
    void updateClaimRouteDialog(TrainCard.TRAINCOLOR colorToSpend, String numberToSpend, String numberOfLocosToSpend);

}
