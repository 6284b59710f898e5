package group42.tickettoride.shared.model;

import java.util.HashMap;
import java.util.Map;

import group42.tickettoride.shared.model.TrainCard.TRAINCOLOR;

/**
 * The type Train_card hand.
 *
 * This class represents a hand of train cards.
 *
 * A hashmap is kept alongside the per-color counters so the number of cards of a color
 * can be looked up by the color itself.
 */
public class TrainCardHand extends CardHand {
    private int redCount = 0;
    private int blueCount = 0;
    private int pinkCount = 0;
    private int blackCount = 0;
    private int whiteCount = 0;
    private int greenCount = 0;
    private int yellowCount = 0;
    private int orangeCount = 0;
    private int locomotiveCount = 0;

    /**
     * After every add or remove, each key present here holds the same value as its matching
     * counter. A color only gets a key once a card of that color has first been added or removed.
     */
    Map<TRAINCOLOR, Integer> colorCounts = new HashMap<>();

    /**
     * Adds a train card to the hand
     *
     * @param card The card to add
     */
    public void addTrainCard(TrainCard card) {
        // The base hand is updated before the counters. If addCard throws, the counters and the
        // map stay unchanged.
        super.addCard(card);

        TRAINCOLOR color = card.getColor();
        // A color not matched by any branch is still added to the base hand, but no counter or map
        // entry changes for it.
        if(color == TRAINCOLOR.BLACK) {
            blackCount++;
            colorCounts.put(color, blackCount);
        }
        else if(color == TRAINCOLOR.BLUE) {
            blueCount++;
            colorCounts.put(color, blueCount);
        }
        else if(color == TRAINCOLOR.GREEN) {
            greenCount++;
            colorCounts.put(color, greenCount);
        }
        else if(color == TRAINCOLOR.LOCOMOTIVE) {
            locomotiveCount++;
            colorCounts.put(color, locomotiveCount);
        }
        else if(color == TRAINCOLOR.ORANGE) {
            orangeCount++;
            colorCounts.put(color, orangeCount);
        }
        else if(color == TRAINCOLOR.PINK) {
            pinkCount++;
            colorCounts.put(color, pinkCount);
        }
        else if(color == TRAINCOLOR.RED) {
            redCount++;
            colorCounts.put(color, redCount);
        }
        else if(color == TRAINCOLOR.WHITE) {
            whiteCount++;
            colorCounts.put(color, whiteCount);
        }
        else if(color == TRAINCOLOR.YELLOW) {
            yellowCount++;
            colorCounts.put(color, yellowCount);
        }
    }

    /**
     * Removes a train card from the hand
     *
     * @param card The card to remove
     */
    public void removeTrainCard(TrainCard card) {
        // The matching counter below is decremented after removeCard returns, whatever that call
        // did with the card.
        super.removeCard(getTrainCard(card.getColor()));

        TRAINCOLOR color = card.getColor();
        if(color == TRAINCOLOR.BLACK) {
            blackCount--;
            // The map is written after the decrement, so it holds the new count.
            colorCounts.put(color, blackCount);
        }
        else if(color == TRAINCOLOR.BLUE) {
            blueCount--;
            colorCounts.put(color, blueCount);
        }
        else if(color == TRAINCOLOR.GREEN) {
            greenCount--;
            colorCounts.put(color, greenCount);
        }
        else if(color == TRAINCOLOR.LOCOMOTIVE) {
            locomotiveCount--;
            colorCounts.put(color, locomotiveCount);
        }
        else if(color == TRAINCOLOR.ORANGE) {
            orangeCount--;
            colorCounts.put(color, orangeCount);
        }
        else if(color == TRAINCOLOR.PINK) {
            pinkCount--;
            colorCounts.put(color, pinkCount);
        }
        else if(color == TRAINCOLOR.RED) {
            redCount--;
            colorCounts.put(color, redCount);
        }
        else if(color == TRAINCOLOR.WHITE) {
            whiteCount--;
            colorCounts.put(color, whiteCount);
        }
        else if(color == TRAINCOLOR.YELLOW) {
            yellowCount--;
            colorCounts.put(color, yellowCount);
        }
    }

    /**
     * @return The count of the number of red train cards
     */
    public int getRedCount() {
        return redCount;
    }

    /**
     * @return The count of the number of blue train cards
     */
    public int getBlueCount() {
        return blueCount;
    }

    /**
     * @return The count of the number of pink train cards
     */
    public int getPinkCount() {
        return pinkCount;
    }

    /**
     * @return The count of the number of black train cards
     */
    public int getBlackCount() {
        return blackCount;
    }

    /**
     * @return The count of the number of white train cards
     */
    public int getWhiteCount() {
        return whiteCount;
    }

    /**
     * @return The count of the number of green train cards
     */
    public int getGreenCount() {
        return greenCount;
    }

    /**
     * @return The count of the number of yellow train cards
     */
    public int getYellowCount() {
        return yellowCount;
    }

    /**
     * @return The count of the number of orange train cards
     */
    public int getOrangeCount() {
        return orangeCount;
    }

    /**
     * @return The count of the number of locomotive train cards
     */
    public int getLocomotiveCount() {
        return locomotiveCount;
    }

    public int getTotalCount() {
        // Sums all nine counters. For example, 2 red, 3 blue and 1 locomotive gives 6.
        return blackCount + blueCount + greenCount + locomotiveCount + orangeCount + pinkCount + redCount + yellowCount + whiteCount;
    }

    /**
     * @return The count of the number of train cards of the given color, or 0 if none were ever added
     */
    public int getColorCount(TRAINCOLOR color) {
        Integer count = colorCounts.get(color);
        // A color with no map key gives null here. Unboxing that null would throw, so it is
        // returned as 0.
        return count == null ? 0 : count;
    }

    /**
     * Gets a train card of a certain color, or null if it does not exist.
     *
     * @param color The color of the card
     * @return The corresponding train card, or null.
     */
    public TrainCard getTrainCard(TRAINCOLOR color) {
        for (Card card : cards) {
            // The cast assumes every card in this hand is a TrainCard. Any other Card type throws
            // ClassCastException.
            TrainCard trainCard = (TrainCard) card;
            if (trainCard.getColor() == color) {
                // Returns the first match in the iteration order of cards.
                return trainCard;
            }
        }
        return null;
    }
}
