/*
 * Launches SecondApp as a JUnit run in a child JVM with this test's class path and talks to it
 * over the child's standard streams. Commands go out as lines on its stdin. A daemon thread scans
 * its stdout for lines holding '>> ' and queues what follows, and answer polls that queue against
 * a deadline. The constructor waits up to two minutes for the child's 'ready' line, and close asks
 * the child to quit before destroying it.
 */
package group42.tickettoride;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * A second user's app: SecondApp in a JVM of its own, since the app's model is one per process.
 * Each call sends it a command and returns its answer, while this app's main looper keeps running.
 */
public class RemoteApp implements Closeable {
    private final Process process;
    private final PrintWriter commands;
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

    public RemoteApp() throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Under Surefire the test class path is in surefire.test.class.path; otherwise the JVM's
        // own class path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        process = new ProcessBuilder(java, "-cp", classPath, "-Drobolectric.usePreinstrumentedJars=false",
                "org.junit.runner.JUnitCore", SecondApp.class.getName())
                .redirectError(new File("target/second-app.log")).start();
        commands = new PrintWriter(process.getOutputStream(), true);
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = out.readLine(); line != null; line = out.readLine()) {
                    // JUnitCore's progress dots may stand before an answer on its line
                    if (line.contains(">> ")) {
                        // Only the text after the first '>> ' is kept, so for the line '..>> ok'
                        // the queue gets 'ok'.
                        answers.add(line.substring(line.indexOf(">> ") + 3));
                    }
                }
            } catch (IOException e) {
                // the second app is gone
            }
        });
        // As a daemon, the reader never keeps this JVM alive after the tests end.
        reader.setDaemon(true);
        reader.start();
        assertEquals("ready", answer(120000));
    }

    private String answer(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        return App.waitFor(() -> {
            // The deadline is checked inside the poll so that the lambda throws its own message
            // once time runs out. App.waitFor is given the same limit.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the second app did not answer");
            }
            return answers.poll();
        }, millis);
    }

    /** Does a command in the second app and returns its answer. */
    public String call(String command) {
        commands.println(command);
        return answer(60000);
    }

    /** Repeats a command until the second app answers as expected. */
    public void until(String command, String expected) {
        // A one-element array lets the lambda record the latest answer, so on timeout the
        // assertion reports what the second app actually said.
        String[] last = new String[1];
        try {
            App.waitFor(() -> expected.equals(last[0] = call(command)));
        } catch (AssertionError e) {
            assertEquals(command, expected, last[0]);
        }
    }

    @Override
    public void close() {
        commands.println("quit");
        try {
            // Gives the child up to 10 seconds to leave its loop; destroyForcibly runs afterwards
            // in every case.
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        process.destroyForcibly();
    }
}
