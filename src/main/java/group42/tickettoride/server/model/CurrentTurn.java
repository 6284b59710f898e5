package group42.tickettoride.server.model;

/**
 * Tracks whose turn it is and whether the first train card of the turn has been drawn.
 */
public class CurrentTurn {

    /* Position in the turn order of the player currently taking a turn */
    private int index;
    private boolean drewFirstTrainCard;
    private int numPlayers;
    private boolean turnShouldEnd;

    public CurrentTurn(int index, int numPlayers) {
        this.index = index;
        this.numPlayers = numPlayers;
    }

    public boolean drewFirstTrainCard() {
        return drewFirstTrainCard;
    }

    public int getIndex() {
        return index;
    }

    public boolean turnShouldEnd() {
        return turnShouldEnd;
    }

    public void setDrewFirstTrainCard(boolean drewFirstTrainCard) {
        this.drewFirstTrainCard = drewFirstTrainCard;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTurnShouldEnd(boolean turnShouldEnd) {
        this.turnShouldEnd = turnShouldEnd;
    }

    /**
     * Changes the current turn to the next player and changes state to first train card not drawn
     */
    public void endTurn() {
        // Wraps to the first player after the last, e.g. index 2 with 3 players becomes 0; a
        // numPlayers of zero throws ArithmeticException.
        this.index = (this.index + 1) % this.numPlayers;
        this.drewFirstTrainCard = false;
        this.turnShouldEnd = false;
    }
}
