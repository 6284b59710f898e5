/*
 * Starts ServerCommunicator.main on a daemon thread the first time port is called and returns that
 * same port on every later call. awaitListening probes the port with connection attempts until the
 * server answers.
 */
package group42.tickettoride;

import group42.tickettoride.server.Communication.ServerCommunicator;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the real server, ServerCommunicator.main, once per test JVM on a free port of this
 * machine.
 */
public final class TestServer {
    private static int port;

    private TestServer() {}

    public static synchronized int port() throws Exception {
        // synchronized together with the zero check means concurrent callers start at most one
        // server per JVM.
        if (port == 0) {
            port = freePort();
            Thread server = new Thread(() -> ServerCommunicator.main(new String[]{Integer.toString(port)}));
            // As a daemon, the server thread never keeps the JVM alive after the tests end.
            server.setDaemon(true);
            server.start();
            awaitListening(port, 10000);
        }
        return port;
    }

    public static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** Waits until a server on this machine accepts connections on the port. */
    public static void awaitListening(int port, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                // Each refused connection is retried after 50 ms until the deadline passes; after
                // that, the last IOException is thrown.
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(50);
            }
        }
    }
}
