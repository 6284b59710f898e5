/*
 * Receives the result broadcasts sent by the communicator and reports failures to an error
 * handler; successful results need nothing here, since the communicator already runs their
 * commands.
 */
package group42.tickettoride.Client.Communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ResultReceiver extends BroadcastReceiver {
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String PARAM_SUCCESS = "result";
    public static final String PARAM_ERROR_MESSAGE = "PARAM_ERROR_MESSAGE";

    private ErrorHandler errorHandler;

    public ResultReceiver(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing success flag defaults to false, so such an intent counts as a failure and its
        // message may be null.
        boolean success = intent.getBooleanExtra(PARAM_SUCCESS, false);
        String errorMessage = intent.getStringExtra(PARAM_ERROR_MESSAGE);

        if (!success) {
            errorHandler.handleError(errorMessage);
        }
    }
}
