/*
 * Runs the game server. main accepts sockets and gives each one its own ClientThread, which reads
 * one serialized Request per line, checks the auth token, builds a command through
 * ServerCommandManager, executes it and passes a successful Result to processResult. Output
 * writers are kept in a static two-level map: the outer key is a game id, or lobbyId for players
 * not yet in a started game, and the inner key is a user id. processResult uses that map to decide
 * who receives each result, and moves writers between the lobby and game lists as games start and
 * end. Some branches call processResult again with a follow-up type such as END_TURN or
 * GAME_READY, so one request can set off several rounds of messages.
 */
package group42.tickettoride.server.Communication;

import group42.tickettoride.Client.Command.gameplay.EndCurrentTurnCommandData;
import group42.tickettoride.Client.Command.gameplay.GameReadyCommandData;
import group42.tickettoride.Client.Command.lobby.LoginClientUserCommandData;
import group42.tickettoride.Client.Communication.Request;
import group42.tickettoride.server.command.ServerCommandManager;
import group42.tickettoride.server.model.ServerFacade;
import group42.tickettoride.server.model.ServerModelRoot;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.command.InvalidTypeException;
import group42.tickettoride.shared.communication.Serializer;
import group42.tickettoride.shared.model.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ServerCommunicator {

    /**
     * Key in clients for the writers of logged-in users who are not in a started game's list.
     * Login puts users here, and START_GAME moves them out.
     */
    private static final int lobbyId = -1;

    /**
     * Maps a game id or lobbyId to a map from user id to the writer for that user's socket. Both
     * levels are ConcurrentHashMaps because every ClientThread reads and changes them at the same
     * time.
     */
    private static Map<Integer, Map<Integer, PrintWriter>> clients = new ConcurrentHashMap<>();

    /**
     * This manager has no fields, so one instance serves every client thread.
     */
    private static ServerCommandManager commandManager = new ServerCommandManager();

    static {
        // The lobby list must exist before any thread runs, because login and START_GAME use
        // clients.get(lobbyId) without a null check.
        clients.put(lobbyId, new ConcurrentHashMap<>());
    }

    /**
     * Always sends the result to its sender first, except for GET_GAMES, and then fans out the
     * follow-up messages that its type needs. gameId is the sender's session game id and selects
     * the client list used. Branches that end a turn, start play or join a creator call this
     * method again with a new result and type.
     */
    private static void processResult(Result result, int gameId, int userId, CommandData.Type type) {
        // GET_GAMES ignores the result passed in. The sender instead gets one separate result per
        // game from getLobbyGames.
        if (type == CommandData.Type.GET_GAMES) {

            // return results to requesting user
            for (Result r : ServerFacade.instance().getLobbyGames())
                sendResult(r, gameId, userId);

        } else {

            // return the result to client
            sendResult(result, gameId, userId);

            // A route claim sends opponents two messages, the claim itself and the claimer's new
            // card counts, and then may end the turn.
            if (type == CommandData.Type.CLAIM_ROUTE) {

                Result r = ServerFacade.instance().getClaimRouteOpponentCommandData(result, gameId, userId);
                sendResultToOtherPlayers(r, gameId, userId);
                // Update other players numCards
                r = ServerFacade.instance().getUpdateOpponentCommandData(gameId, userId);
                sendResultToOtherPlayers(r, gameId, userId);

                // if the current turn shouldEnd (ie last turn is over)
                if (ServerFacade.instance().currentTurnShouldEnd(gameId)) {

                    // end the current turn
                    ServerModelRoot.instance().getGame(gameId).getCurrentTurn().endTurn();

                    // notify all clients that the turn is over
                    r = new Result(true, new EndCurrentTurnCommandData(), null);
                    // The model's turn is ended before this call. The recursive END_TURN call
                    // sends the end-turn result to the sender and then to every other player, and
                    // then checks whether that turn finishes the game.
                    processResult(r, gameId, userId, CommandData.Type.END_TURN);
                }

            } else if (type == CommandData.Type.CREATE_GAME) {

                // notify the other clients that a game has been created
                sendResultToOtherPlayers(result, gameId, userId);

                // join the creator to the game
                Result joinGameResult = ServerFacade.instance().joinCreatorToGame(result);
                // The creator is joined through the JOIN_GAME branch. The creator receives the
                // join result, and the others in the same list receive the new opponent.
                processResult(joinGameResult, gameId, userId, CommandData.Type.JOIN_GAME);

            } else if (type == CommandData.Type.DRAW_DESTINATION_CARDS) {

                // Update other players numCards
                Result r = ServerFacade.instance().getUpdateOpponentCommandData(gameId, userId);
                // Opponents get the drawer's new card counts. The turn check that follows works
                // the same way as the one for CLAIM_ROUTE.
                sendResultToOtherPlayers(r, gameId, userId);

                // If the turn should end, end it and send to clients.
                if (ServerFacade.instance().currentTurnShouldEnd(gameId)) {

                    ServerModelRoot.instance().getGame(gameId).getCurrentTurn().endTurn();

                    r = new Result(true, new EndCurrentTurnCommandData(), null);
                    processResult(r, gameId, userId, CommandData.Type.END_TURN);
                }

            } else if (type == CommandData.Type.DRAW_TRAIN_CARD) {

                Result r = ServerFacade.instance().getUpdateOpponentCommandData(gameId, userId);
                sendResultToOtherPlayers(r, gameId, userId);

                // A second message, built from the drawer's own result, tells opponents about the
                // card that was drawn.
                r = ServerFacade.instance().getDrawTrainCardOpponentCD(result);
                sendResultToOtherPlayers(r, gameId, userId);

                if (ServerFacade.instance().currentTurnShouldEnd(gameId)) {

                    ServerModelRoot.instance().getGame(gameId).getCurrentTurn().endTurn();

                    r = new Result(true, new EndCurrentTurnCommandData(), null);
                    processResult(r, gameId, userId, CommandData.Type.END_TURN);
                }

            } else if (type == CommandData.Type.END_TURN || type == CommandData.Type.GAME_READY) {

                // send to all clients except me.
                sendResultToOtherPlayers(result, gameId, userId);

                // after the final round, every player gets the results and is back in the lobby
                if (type == CommandData.Type.END_TURN && ServerFacade.instance().gameEndsWithTurn(gameId)) {
                    // Every player in the game, sender included, gets the end-game result. Each
                    // writer then moves from the game list back to the lobby list, so later lobby
                    // broadcasts reach that player.
                    Result endGameResult = ServerFacade.instance().initializeEndGame(gameId);
                    for (int playerUserId : ServerFacade.instance().getUserIdsInGame(gameId)) {
                        sendResult(endGameResult, gameId, playerUserId);
                        clients.get(lobbyId).put(playerUserId, clients.get(gameId).remove(playerUserId));
                    }
                }

            } else if (type == CommandData.Type.JOIN_GAME) {

                // The others receive an add-opponent result built from the join result, while the
                // joiner has already received the plain join result above.
                Result addOpponentPlayerResult = ServerFacade.instance().addOpponentPlayer(result);

                // send this player to all clients in the game.
                sendResultToOtherPlayers(addOpponentPlayerResult, gameId, userId);

            } else if (type == CommandData.Type.READY_TO_PLAY) {

                // update opponent's numCards in client model
                Result r = ServerFacade.instance().getUpdateOpponentCommandData(gameId, userId);
                // Opponents first get the sender's updated card counts. Once checkGameReady is
                // true, the recursive GAME_READY call sends the ready result to the sender and
                // then to the rest through the END_TURN/GAME_READY branch.
                sendResultToOtherPlayers(r, gameId, userId);

                // check if the game should start
                if (ServerFacade.instance().checkGameReady(gameId)) {

                    // game should start, so notify clients
                    r = new Result(true, new GameReadyCommandData(), null);
                    processResult(r, gameId, userId, CommandData.Type.GAME_READY);
                }

            } else if (type == CommandData.Type.SEND_MESSAGE) {

                // send the message result to the other clients
                sendResultToOtherPlayers(result, gameId, userId);

            } else if (type == CommandData.Type.START_GAME) {

                // tells players still in the lobby that the game is about to start
                sendResultToOtherPlayers(result, lobbyId, userId);

                // for each player in the game
                for (int otherUserId : ServerFacade.instance().getUserIdsInGame(gameId)) {
                    // The sender's writer was already moved into the game list in run, which also
                    // created clients.get(gameId). This loop moves every other player in the game
                    // from the lobby list to the game list, so they receive in-game broadcasts.
                    if (otherUserId != userId) {

                        // move that player to the game's client list
                        PrintWriter out = clients.get(lobbyId).get(otherUserId);
                        // The writer is read before it is removed so that it can be stored under
                        // the game id.
                        clients.get(lobbyId).remove(otherUserId);
                        clients.get(gameId).put(otherUserId, out);
                    }
                }
            }
        }
    }

    /**
     * The PrintWriter was created with autoflush, so println sends the one-line result at once.
     * This overload is used when the user may not be in any client list.
     */
    private static void sendResult(Result result, PrintWriter out) {
        String serializedResult = Serializer.serialize(result);
        out.println(serializedResult);
    }

    /**
     * Looks the writer up by gameId and then by userId, so the user must be in that game's list.
     * The log line reads the command data's type, so results sent this way need non-null command
     * data.
     */
    private static void sendResult(Result result, int gameId, int userId) {
        PrintWriter out = clients.get(gameId).get(userId);
        sendResult(result, out);
        log("result: client " + userId + " - " +
                result.getCommandData().getType());
    }

    /**
     * Sends to every user in the gameId list except userId. The key set of a ConcurrentHashMap is
     * a weakly consistent live view, so users that other threads add or remove during the loop may
     * or may not be reached.
     */
    private static void sendResultToOtherPlayers(Result result, int gameId, int userId) {
        Set<Integer> clientUserIds = clients.get(gameId).keySet();
        for (int otherUserId : clientUserIds) {
            if (otherUserId != userId)
                sendResult(result, gameId, otherUserId);
        }
    }

    /**
     * One thread serves each socket. userId and session stay 0 and null until a login or register
     * succeeds; after that they identify the client for auth and routing.
     */
    private static class ClientThread extends Thread {

        private final Socket socket;
        private PrintWriter out;
        private int userId;
        private Session session;

        ClientThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            log("here");
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream()));
                // This writer is the one stored in clients, so other threads also write to this
                // socket through it.
                out = new PrintWriter(socket.getOutputStream(), true);

                while (true) {
                    // A null line means the client closed its side. That ends the loop, and the
                    // cleanup in finally runs.
                    String input = in.readLine();
                    if (input == null) {
                        break;
                    }

                    Request request = Serializer.deserializeRequest(input);

                    // a "type" that names no command data deserializes to null
                    if (request.getCommandData() == null) {
                        // The error goes straight to this thread's writer, because the user may
                        // not be in any client list yet.
                        sendResult(new Result(false, null, "Client sent bad CommandData"), out);
                        log("result ERROR: client " + userId + " - BAD COMMAND DATA");
                        continue;
                    }
                    CommandData.Type commandType = request.getCommandData().getType();

                    // userId is still 0 before login, so only the command type is logged.
                    if (userId == 0)
                        log("request: " + commandType);
                    else
                        log("request: client " + userId + " - " + commandType);

                    // check auth token; before login, only logging in or registering is allowed
                    if (session == null ? commandType == CommandData.Type.LOGIN_USER || commandType == CommandData.Type.REGISTER_USER :
                            session.getAuthToken().equals(request.getSession().getAuthToken())) {

                        // authentication passed

                        ICommand command = null;

                        // This point is reached only after the auth check passes. With no session,
                        // only LOGIN_USER and REGISTER_USER get here; otherwise the request's
                        // token must equal the one stored at login. createCommand throws for types
                        // it does not handle, which leaves command null, so an error is sent and
                        // the request is skipped.
                        try {
                            command = commandManager.createCommand(request.getCommandData());
                        } catch (InvalidTypeException e) {
                            sendResult(new Result(false, null, "Client sent bad CommandData"), out);
                            log("result ERROR: client " + userId + " - BAD COMMAND DATA");
                        }

                        if (command != null) {

                            // execute the command
                            Result result = command.execute();

                            // process the result of the command
                            if (result.isSuccess()) {

                                // record userId and add to client list for the lobby
                                if (commandType == CommandData.Type.LOGIN_USER ||
                                        commandType == CommandData.Type.REGISTER_USER) {
                                    // A successful login or register returns
                                    // LoginClientUserCommandData, and its userId and session
                                    // identify this thread for every later request.
                                    LoginClientUserCommandData commandData =
                                            (LoginClientUserCommandData) result.getCommandData();
                                    userId = commandData.getUserId();
                                    // Next, the thread's writer is registered in the lobby list,
                                    // where processResult's sendResult looks for it when it
                                    // delivers the login result.
                                    session = commandData.getSession();

                                    // add client to client list
                                    clients.get(lobbyId).put(userId, out);

                                    log("connected: client " + userId);

                                } else if (commandType == CommandData.Type.START_GAME) {

                                    // remove the client from the lobby client list
                                    clients.get(lobbyId).remove(userId);

                                    // ensure the game's client list exists
                                    if (clients.get(session.getGameId()) == null)
                                        clients.put(session.getGameId(), new ConcurrentHashMap<>());

                                    // add the client to the game's client list
                                    clients.get(session.getGameId()).put(userId, out);
                                }

                                // do the rest of the processing for all the clients
                                processResult(result, session.getGameId(), userId, commandType);

                            } else {

                                // did not succeed, send result to submitting user
                                sendResult(result, out);
                                // Failed results go only to the sender and skip processResult, so
                                // no other client hears of them.
                                log("result ERROR: client " + userId + " - " + commandType);
                            }
                        }
                    } else {
                        // failed auth token
                        sendResult(new Result(false, null, "Bad auth token"), out);
                        // A token mismatch ends the thread. The return still runs finally, which
                        // closes the socket and, if the user was logged in, marks them logged out.
                        log("result ERROR: client " + userId + " - BAD AUTH TOKEN");
                        return;
                    }
                }
            } catch (IOException e) {
                // An I/O error ends the read loop, and the cleanup in finally still runs.
                log("error: client " + userId);
                e.printStackTrace();
            } finally {
                // Only a thread with a session was put in a client list. Its writer is removed
                // from the list for the session's game id, and the user is marked logged out.
                if (session != null) {
                    clients.get(session.getGameId()).remove(userId);
                    ServerModelRoot.instance().getUser(userId).setLoggedIn(false);
                }
                try {
                    socket.close();
                } catch (IOException e) {
                    log("error: failed to close socket for client " + userId);
                }
                log("disconnected: client " + userId);
            }
        }
    }

    private static void log(String s) {
        System.out.println(s);
    }

    public static void main(String[] args) {
        // The port comes from the first argument when one is present and numeric; otherwise 8081
        // is kept.
        int port = 8081; // Default port number
        try {
            // A missing argument throws ArrayIndexOutOfBoundsException and a non-numeric one
            // throws NumberFormatException, and both keep the default port.
            port = Integer.parseInt(args[0]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e){
            log("No port number provided, using the default port number");
        }
        // The loop never exits normally, so try-with-resources closes the listener only when
        // accept throws.
        try (ServerSocket listener = new ServerSocket(port)) {
            log("The server is running on port " + port);
            while (true) {
                // Each connection gets its own thread, so a blocked client read never stops new
                // connections from being accepted.
                new ClientThread(listener.accept()).start();
            }
        } catch (IOException e) {
            log("error: main method");
            e.printStackTrace();
        }
    }
}
