/*
 * Holds a single int, the deck index, under DRAW_TRAIN_CARD_CLIENT. Any int value is accepted and
 * kept.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.shared.command.CommandData;

/**
 * Payload for DRAW_TRAIN_CARD_CLIENT: the deck index of the train card the client drew.
 */
public class DrawTrainCardCommandData extends CommandData {

    private int index;

    public DrawTrainCardCommandData(int index) {
        super(Type.DRAW_TRAIN_CARD_CLIENT);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
