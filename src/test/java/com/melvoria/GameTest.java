package com.melvoria;

import com.melvoria.controller.PlayerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One whole game: the stand-in game server and three player programs, each joined with its Join
 * button, then a late joiner that quits.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameTest {
    private static GameProcesses server;
    /**
     * Indices 0 to 2 hold the first three players. The fourth test appends the late joiner at
     * index 3, and the fifth test reads it from there.
     */
    private static final List<GameProcesses> players = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = GameProcesses.gameServer();
        for (int i = 0; i < 3; i++) {
            // Each player is started and joined before the next one starts, so the joins reach the
            // server one at a time.
            players.add(join(GameProcesses.player()));
        }
    }

    @AfterAll
    static void stop() {
        players.forEach(GameProcesses::stop);
        server.stop();
    }

    private static GameProcesses join(GameProcesses player) throws InterruptedException {
        player.send("join");
        // The launcher prints this line after it has pressed OK on the join dialog. The wait
        // allows up to 30 s.
        player.await("DIALOG Game joined: Joined Lobby", 30000);
        return player;
    }

    /** The labels of the last window line: title, chat, grid, "Hider Safe", ..., "Hider Tagged", ... */
    private static List<String> lastWindow(GameProcesses player) {
        String last = "";
        for (String line : player.lines()) {
            if (line.startsWith("WINDOW ")) {
                // Cuts the 7-character "WINDOW " prefix. The loop keeps only the last such line,
                // so the result is the latest state of the window, or [""] if no window line was
                // printed.
                last = line.substring(7);
            }
        }
        // The launcher joins the labels with " | ", so the split gives the title first and then
        // the labels in scene-tree order.
        return Arrays.asList(last.split(" \\| "));
    }

    /** How many hider labels ("H" + id) stand between the two indices of a window's labels. */
    private static long hiders(List<String> labels, int from, int to) {
        // Counts the labels in [from, to) that are H followed by digits, such as H3 or H12. Seeker
        // labels and headings do not match.
        return labels.subList(from, to).stream().filter(label -> label.matches("H\\d+")).count();
    }

    /** The player's id, from the port of its P2P server (5000 + id). */
    private static int id(GameProcesses player) throws InterruptedException {
        String line = player.await("Server started on port ", 10000);
        // From "Server started on port 5004" the last word is 5004, which gives id 4.
        return Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1)) - 5000;
    }

    @Test
    @Order(1)
    void thirdJoinElectsOneSeekerAndEveryWindowShowsTheGrid() throws InterruptedException {
        server.await("Election started", 10000);
        server.await("Election complete, game started", 30000);
        for (GameProcesses player : players) {
            player.await("WINDOW Game Grid", 10000);
        }
        // Counts over all the server output so far, so exactly one line may name a seeker.
        long seekers = server.lines().stream().filter(line -> line.contains("is a seeker")).count();
        assertEquals(1, seekers);
        // Of all three programs, exactly one may log that it is the closest to the home base.
        long closest = players.stream().flatMap(p -> p.lines().stream())
                .filter(line -> line.contains("Im the closest to the home base")).count();
        assertEquals(1, closest);
    }

    @Test
    @Order(2)
    void chatReachesEveryPlayerAndEmptyTextIsNotSent() throws InterruptedException {
        // The bare "chat" command sends empty text. The check below shows that it never became a
        // chat label.
        players.get(0).send("chat");
        players.get(0).send("chat hello everyone");
        for (GameProcesses player : players) {
            player.await(": hello everyone", 10000);
        }
        for (GameProcesses player : players) {
            for (String label : lastWindow(player)) {
                // Matches a chat label with nothing after its colon, such as "H2:" or "S1: ".
                assertFalse(label.matches("[SH]\\d+: ?"), "empty chat message: " + label);
            }
        }
    }

    @Test
    @Order(3)
    void hidersEndSafeOrTaggedAndEveryAlertMatchesItsLists() throws InterruptedException {
        for (GameProcesses player : players) {
            player.await("DIALOG END GAME", 180000);
        }
        // Leaves the launchers, which scan every 300 ms, time to print the window as it stands
        // after the end.
        Thread.sleep(2000);
        for (GameProcesses player : players) {
            List<String> labels = lastWindow(player);
            int safeAt = labels.indexOf("Hider Safe");
            int taggedAt = labels.indexOf("Hider Tagged");
            // The labels between the chat heading and "Hider Safe" must hold no hider label.
            assertEquals(0, hiders(labels, labels.indexOf("Chat H&S") + 1, safeAt), "hider on the board: " + labels);
            long safe = hiders(labels, safeAt + 1, taggedAt);
            long tagged = hiders(labels, taggedAt + 1, labels.size());
            // With two hiders in the game, each must be in exactly one of the two lists.
            assertEquals(2, safe + tagged, labels.toString());
            // the alert counts the hiders alone: a tie goes to the seekers
            String end = player.await("DIALOG END GAME", 0);
            // With safe 1 and tagged 1, tagged >= safe holds, so the expected text is SEEKERS WIN.
            assertEquals("END GAME: " + (tagged >= safe ? "SEEKERS WIN" : "HIDERS WIN"),
                    end.substring(end.indexOf("END GAME")), labels.toString());
            // a hider that got safe held the home base first
            if (player.lines().stream().anyMatch(line -> line.contains("I'm safe"))) {
                // This grant must already be in the output, since a timeout of 0 only finds lines
                // that were printed earlier.
                player.await("Access to home base granted", 0);
            }
        }
    }

    @Test
    @Order(4)
    void lateJoinerEntersTheRunningGameAsHider() throws Exception {
        GameProcesses late = join(GameProcesses.player());
        players.add(late);
        // The launcher has already waited for the join dialog, so this line must already be in the
        // output.
        late.await("Game is already running", 0);
        late.await("WINDOW Game Grid", 10000);
        int id = id(late);
        // The late joiner's own hider label must appear in its window.
        assertTrue(lastWindow(late).contains("H" + id), lastWindow(late).toString());
        late.await("DIALOG END GAME", 120000);
    }

    @Test
    @Order(5)
    void quittingPlayerIsDroppedByTheOthersAndTheServer() throws Exception {
        GameProcesses late = players.get(3);
        int id = id(late);
        // The launcher fires a close request and then closes the stage, so the window's close
        // handling runs.
        late.send("close");
        for (GameProcesses player : players.subList(0, 3)) {
            player.await("Player " + id + " quit the game", 10000);
        }
        // A new PlayerController in the test JVM asks for the players, and the late id must no
        // longer be among them.
        assertFalse(new PlayerController().showPlayersInGame().containsKey(id));
    }
}
