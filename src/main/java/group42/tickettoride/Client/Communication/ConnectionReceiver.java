/*
 * Turns connection broadcasts, such as the connect and disconnect ones the communicator sends,
 * into a call on the given handler, reading the action enum stored under EXTRA_ACTION_TYPE.
 */
package group42.tickettoride.Client.Communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionReceiver extends BroadcastReceiver {
    public static final String ACTION_CONNECTION = "ACTION_CONNECTION";
    public static final String EXTRA_ACTION_TYPE = "EXTRA_ACTION_TYPE";

    private ConnectionHandler connectionHandler;

    public ConnectionReceiver(ConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without that extra yields null here, so the handler then receives a null
        // action.
        ConnectionHandler.Action action = (ConnectionHandler.Action)intent.getSerializableExtra(EXTRA_ACTION_TYPE);
        connectionHandler.handleConnectionChange(action);
    }
}
