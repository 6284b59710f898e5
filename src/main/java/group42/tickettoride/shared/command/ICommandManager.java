package group42.tickettoride.shared.command;

/**
 * Interface for the CommandManager. The CommandManager handles interaction with the plugin
 * Commands through execution.
 */
public interface ICommandManager {

    /**
     * Creates an ICommand based on the passed in CommandData and returns the result if possible.
     * @param inData The CommandData to process and turn into an Command
     * @return The Command that corresponds to the passed in CommandData
     * @throws InvalidTypeException If the passed in CommandData doesn't map to a Command,
     * an InvalidTypeException is thrown.
     */
    ICommand createCommand(CommandData inData) throws InvalidTypeException;
}
