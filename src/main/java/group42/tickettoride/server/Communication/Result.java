/*
 * Carries the outcome of one executed command back to a client: a success flag, the command data
 * the client should run, and an error message on failure. Each Result is serialized and written to
 * a client socket as a single line.
 */
package group42.tickettoride.server.Communication;

import group42.tickettoride.shared.command.CommandData;

import java.io.Serializable;

public class Result implements Serializable {
    private CommandData commandData;
    private String errorMessage;
    private boolean success;

    public Result() {

    }

    public Result(boolean success, CommandData commandData, String errorMessage) {
        this.commandData = commandData;
        this.errorMessage = errorMessage;
        this.success = success;
    }

    public CommandData getCommandData() {
        return commandData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }
}
