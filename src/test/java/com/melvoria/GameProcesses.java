package com.melvoria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the stand-in game server and player programs as separate processes, on this test's
 * classpath. Each keeps what it prints so that a test can wait for a line.
 */
public class GameProcesses {
    private static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();

    public static GameProcesses gameServer() throws Exception {
        GameProcesses server = new GameProcesses("GameServerStub");
        for (int i = 0; i < 100 && !listening(1337); i++) {
            Thread.sleep(200);
        }
        server.await("stand-in listening", 5000);
        return server;
    }

    /** A player program (the real Main) under the test-side launcher; it shows its menu first. */
    public static GameProcesses player() throws Exception {
        GameProcesses player = new GameProcesses(PlayerLauncher.class.getName());
        player.await("WINDOW Hide And Seek", 30000);
        return player;
    }

    public static boolean listening(int port) {
        try (Socket ignored = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private final Process process;
    private final PrintWriter input;
    private final List<String> lines = new ArrayList<>();

    private GameProcesses(String mainClass) throws IOException {
        process = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"), mainClass)
                .redirectErrorStream(true).start();
        input = new PrintWriter(process.getOutputStream(), true);
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    synchronized (lines) {
                        lines.add(line);
                        lines.notifyAll();
                    }
                }
            } catch (IOException ignored) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** A launcher command: join, quit, close or chat TEXT. */
    public void send(String command) {
        input.println(command);
    }

    /** Waits for a line that contains text and returns it. */
    public String await(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lines) {
            while (true) {
                for (String line : lines) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no line with '" + text + "' in:\n" + String.join("\n", lines));
                }
                lines.wait(left);
            }
        }
    }

    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    public void stop() {
        try {
            process.destroyForcibly().waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
