package group42.tickettoride.Client.Communication;

/**
 * Callback that receives the error message of a failed server result.
 */
public interface ErrorHandler {
    void handleError(String errorMessage);
}
