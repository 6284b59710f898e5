/*
 * Holds only the deck index under DRAW_TRAIN_CARD_OPPONENT. Unlike the opponent route claim, it
 * has no player id, so the facade receives the index alone.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

/**
 * Payload for DRAW_TRAIN_CARD_OPPONENT: the deck index of the train card another player drew.
 */
public class DrawTrainCardOpponentCommandData extends CommandData {

    private int index;

    public DrawTrainCardOpponentCommandData(int index) {
        super(Type.DRAW_TRAIN_CARD_OPPONENT);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
