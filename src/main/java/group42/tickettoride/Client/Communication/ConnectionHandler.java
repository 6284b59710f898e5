package group42.tickettoride.Client.Communication;

/**
 * Callback for connection state changes, which the connection receiver calls with the action it
 * reads from a broadcast.
 */
public interface ConnectionHandler {
    enum Action {
        CONNECT, CONNECT_FAILED, DISCONNECT
    }

    void handleConnectionChange(Action action);
}
