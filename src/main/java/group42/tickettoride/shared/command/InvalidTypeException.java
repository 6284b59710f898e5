package group42.tickettoride.shared.command;

/**
 * Exceptions that are thrown if the CommandTypes don't match to Commands in the CommandManager
 */
public class InvalidTypeException extends Exception {
}
