/*
 * Tells the ClientFacade singleton that the client drew a train card, passing the deck index taken
 * from DRAW_TRAIN_CARD_CLIENT data.
 */
package group42.tickettoride.Client.Command.gameplay;

import group42.tickettoride.Client.Models.ClientFacade;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;

public class DrawTrainCardCommand extends DrawTrainCardCommandData implements ICommand {

    public DrawTrainCardCommand(int index) {
        super(index);
    }

    /**
     * Applies the payload to the local model through the facade; always returns null.
     */
    public Result execute() {
        ClientFacade.instance().drawTrainCardClientPlayer(this.getIndex());
        return null;
    }
}
