/*
 * Wraps command data and, for calls that need one, the user's session into the object that is
 * serialized and sent to the server; login and registration use the constructor without a session.
 */
package group42.tickettoride.Client.Communication;

import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.model.Session;

public class Request {
    private CommandData commandData;
    private Session session;

    public Request() {

    }

    public Request(CommandData commandData) {
        this.commandData = commandData;
    }

    public Request(CommandData commandData, Session session) {
        this.commandData = commandData;
        this.session = session;
    }

    public CommandData getCommandData() {
        return commandData;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Reads the session from the current client user, so a client user must already be set; the
     * gameplay calls in the server proxy build their requests here.
     */
    public static Request packageRequest(CommandData cd) {
        return new Request(cd, ClientModelRoot.instance().getClientUser().getSession());
    }
}
