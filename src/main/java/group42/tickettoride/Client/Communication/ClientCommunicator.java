/*
 * Keeps one socket connection to the game server inside an Android background service and moves
 * data both ways over it. Handling the intent from createIntent connects to the URL's host and
 * port, publishes the writer that sendRequest uses, and broadcasts a connect event. Each line the
 * server sends is read as a serialized result and broadcast; when it succeeded and carries command
 * data, it becomes a client command executed on the service's worker thread. When the stream ends
 * or fails, the writer is cleared and a disconnect is broadcast.
 */
package group42.tickettoride.Client.Communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import group42.tickettoride.Client.Command.CommandManager;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.command.InvalidTypeException;
import group42.tickettoride.shared.communication.Serializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class ClientCommunicator extends IntentService {
    private static final String PARAM_URL = "url";

    /**
     * Static, so it is shared by every instance of the service; it builds executable client
     * commands from the command data in results.
     */
    private static final CommandManager commandManager = new CommandManager();
    /**
     * Writer of the open connection, or null when none is open; volatile so sendRequest on other
     * threads sees it set or cleared by the service thread.
     */
    private static volatile PrintWriter out;

    public ClientCommunicator() {
        super("ClientCommunicator");
    }

    public static Intent createIntent(Context context, URL url) {
        Intent intent = new Intent(context, ClientCommunicator.class);
        intent.putExtra(PARAM_URL, url);
        return intent;
    }

    public static void sendRequest(Request req) {
        // Reading the field into a local once means a disconnect clearing it mid-call cannot cause
        // a null dereference; requests sent while disconnected are dropped silently.
        PrintWriter writer = out;
        if (writer == null) return;

        String serial = Serializer.serialize(req);
        // Each request goes out as one serialized line; the writer was made with auto-flush, so
        // println pushes it to the socket at once.
        writer.println(serial);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        URL url = (URL) intent.getSerializableExtra(PARAM_URL);

        // The socket, and its streams with it, is closed however the connection ends.
        try (Socket socket = new Socket()) {
            // If no connection is made within 5000 ms an IOException is thrown, so no connect
            // event is sent, only the disconnect from the finally block.
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 5000);

            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            out = new PrintWriter(socket.getOutputStream(), true);

            // Notify "Connect" to UI
            Intent connectionEstablishedIntent = new Intent();
            connectionEstablishedIntent.setAction(ConnectionReceiver.ACTION_CONNECTION);
            connectionEstablishedIntent.putExtra(ConnectionReceiver.EXTRA_ACTION_TYPE, ConnectionHandler.Action.CONNECT);
            sendBroadcast(connectionEstablishedIntent);

            while(true) {
                // readLine returns null once the server closes the stream, which ends the loop and
                // leads to the disconnect broadcast.
                String input = in.readLine();
                if (input == null) {
                    break;
                }

                Result result = Serializer.deserializeResult(input);

                // Notify the result to UI
                Intent resultReceivedIntent = new Intent();
                resultReceivedIntent.setAction(ResultReceiver.ACTION_RESULT);
                resultReceivedIntent.putExtra(ResultReceiver.PARAM_SUCCESS, result.isSuccess());
                resultReceivedIntent.putExtra(ResultReceiver.PARAM_ERROR_MESSAGE, result.getErrorMessage());
                sendBroadcast(resultReceivedIntent);

                // Failed results and results without command data are only broadcast; commands run
                // here on the service thread, not the UI thread.
                if (result.isSuccess() && result.getCommandData() != null) {
                    // Manage command of result
                    ICommand command = null;

                    // An unknown command type is printed, and the loop goes on to the next line.
                    try {
                        command = commandManager.createCommand(result.getCommandData());
                        command.execute();
                    } catch (InvalidTypeException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            out = null;
            e.printStackTrace();
        } finally {
            // Cleared on every exit path, including a normal end of stream, so sendRequest stops
            // writing to the closed socket before the disconnect is broadcast.
            out = null;

            // Notify "Disconnect" to UI
            Intent connectionLostIntent = new Intent();
            connectionLostIntent.setAction(ConnectionReceiver.ACTION_CONNECTION);
            connectionLostIntent.putExtra(ConnectionReceiver.EXTRA_ACTION_TYPE, ConnectionHandler.Action.DISCONNECT);
            sendBroadcast(connectionLostIntent);
        }
    }
}
