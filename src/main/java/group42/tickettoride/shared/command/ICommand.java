package group42.tickettoride.shared.command;

import group42.tickettoride.server.Communication.Result;

/**
 * Encompasses all individual Commands for interacting with the TicketToRide game.
 * Commands should be executed in the CommandManager on the server. Clients should not
 * directly execute Commands.
 */
public interface ICommand {
    /**
     * Executes a Server Command and returns a Result representing whether or not the
     * command succeeded or not, and any relevant information to be returned to the client.
     * @return A Result of the command execution
     */
    Result execute();
}
