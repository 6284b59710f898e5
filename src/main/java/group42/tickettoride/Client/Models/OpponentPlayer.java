package group42.tickettoride.Client.Models;

/**
 * OpponentPlayer extends the Player class and represents an opponent of the current ClientPlayer
 */
public class OpponentPlayer extends Player {

    private String userName;
    private int trainCardCount;
    private int destinationCardCount;

    /**
     * Creates an OpponentPlayer and sets default starting field values
     * @param inUserName String Username of the OpponentPlayer
     * @param inColor    int color of the OpponentPlayer
     * @param inGameId   int ID of the game OpponentPlayer is in
     * @param inPlayerId int ID of the OpponentPlayer
     */
    public OpponentPlayer(String inUserName, int inColor, int inGameId, int inPlayerId) {
        super(inGameId, inColor, inPlayerId);
        this.userName = inUserName;
        // Both counts start at 0 and change only through their setters. Nothing stops them from
        // going negative.
        this.trainCardCount = 0;
        this.destinationCardCount = 0;
    }

    /**
     * Gets the String representation of the OpponentPlayers username
     * @return String username
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Gets total number of train cards the OpponentPlayer has
     * @return Int representing number of total train cards of the OpponentPlayer
     */
    public int getTrainCardCount() {
        return trainCardCount;
    }

    /**
     * Sets the total number of train cards an OpponentPlayer has
     * @param count Int representing number of total train cards of the OpponentPlayer
     */
    public void setTrainCardCount(int count) {
        this.trainCardCount = count;
    }

    /**
     * Gets total number of destination cards the OpponentPlayer has
     * @return Int representing number of total destination cards of the OpponentPlayer
     */
    public int getDestinationCardCount() {
        return destinationCardCount;
    }

    /**
     * Sets total number of destination cards an OpponentPlayer has
     * @param count Int representing number of total destination cards of the OpponentPlayer
     */
    public void setDestinationCardCount(int count) {
        this.destinationCardCount = count;
    }
}
