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
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            Thread server = new Thread(() -> ServerCommunicator.main(new String[]{Integer.toString(port)}));
            server.setDaemon(true);
            server.start();
            long deadline = System.currentTimeMillis() + 10000;
            while (true) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                    Thread.sleep(50);
                }
            }
        }
        return port;
    }
}
