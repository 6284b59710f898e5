/*
 * Speaks the server's line protocol over one TCP socket to localhost: each request is one
 * serialized JSON line, and each reply is one line read back as a Result. The reading methods all
 * build on next, which returns null when the read times out. until, await and refusal loop over
 * next and fail the test through assertNotNull when the stream goes quiet. register and login
 * share loggedIn, which stores the session and user id that later sends carry, so a Peer must log
 * in before sending commands that need a session.
 */
package group42.tickettoride;

import group42.tickettoride.Client.Command.lobby.JoinGameCommandData;
import group42.tickettoride.Client.Command.lobby.LoginClientUserCommandData;
import group42.tickettoride.Client.Communication.Request;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.command.lobby.LoginUserCommandData;
import group42.tickettoride.server.command.lobby.RegisterUserCommandData;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.communication.Serializer;
import group42.tickettoride.shared.model.Session;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * A client on the wire: sends Requests and reads Results as JSON lines, with the app's own
 * Serializer and command data, the way ServerProxy and ClientCommunicator do.
 */
public class Peer implements Closeable {
    private final Socket socket;
    private final PrintWriter out;
    private final BufferedReader in;
    /**
     * Null until loggedIn sets it. send puts whatever is held here into every Request, so a test
     * may overwrite it to send a different token.
     */
    public Session session;
    public int userId;

    public Peer(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        // A 5000 ms read timeout bounds every readLine, so a missing reply turns into null rather
        // than a hung test.
        socket.setSoTimeout(5000);
        // Autoflush on println sends each request as soon as it is written.
        out = new PrintWriter(socket.getOutputStream(), true);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }

    public void send(CommandData commandData) {
        sendLine(Serializer.serialize(new Request(commandData, session)));
    }

    public void sendLine(String json) {
        out.println(json);
    }

    /** The next result, or null when none comes within the socket timeout. */
    public Result next() throws IOException {
        try {
            String line = in.readLine();
            // readLine returns null once the server closes the stream, and next reports that the
            // same way as a timeout.
            return line == null ? null : Serializer.deserializeResult(line);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    /** Reads results until one of the given type arrives; the ones before it are returned too. */
    public List<Result> until(CommandData.Type type) throws IOException {
        List<Result> results = new ArrayList<>();
        while (true) {
            Result result = next();
            assertNotNull("no " + type + " after " + results.size() + " results", result);
            results.add(result);
            // Results whose command data is null are kept in the list but never match the type.
            if (result.getCommandData() != null && result.getCommandData().getType() == type) {
                return results;
            }
        }
    }

    /** The data of the next result of the given type. */
    @SuppressWarnings("unchecked")
    public <T extends CommandData> T await(CommandData.Type type) throws IOException {
        List<Result> results = until(type);
        // The matching result is always last in the list that until returns. Results read before
        // it are discarded here, and the cast is unchecked, so naming the wrong class fails with a
        // ClassCastException at the caller's assignment.
        return (T) results.get(results.size() - 1).getCommandData();
    }

    /** Reads results until a refusal arrives; returns its message. */
    public String refusal() throws IOException {
        while (true) {
            Result result = next();
            assertNotNull("expected a refusal", result);
            // Successful results that arrive before the refusal are read and dropped.
            if (!result.isSuccess()) {
                return result.getErrorMessage();
            }
        }
    }

    public Peer register(String username) throws IOException {
        send(new RegisterUserCommandData(username, "secret"));
        return loggedIn();
    }

    public Peer login(String username, String password) throws IOException {
        send(new LoginUserCommandData(username, password));
        return loggedIn();
    }

    /** Joins a game with the given colour; returns the player id the server gives. */
    public int join(int gameId, int color) throws IOException {
        send(new group42.tickettoride.server.command.lobby.JoinGameCommandData(userId, gameId, color, false));
        // The reply is the client-side JoinGameCommandData imported above, not the server-side
        // class sent one line earlier. Both share a simple name, so the request class is written
        // out in full.
        return ((JoinGameCommandData) await(CommandData.Type.JOIN_GAME_CLIENT)).getClientPlayer().getPlayerId();
    }

    private Peer loggedIn() throws IOException {
        LoginClientUserCommandData data = await(CommandData.Type.LOGIN_USER_CLIENT);
        session = data.getSession();
        userId = data.getUserId();
        return this;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
