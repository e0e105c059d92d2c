package com.melvoria.controller;

import com.melvoria.FxWindows;
import com.melvoria.GameProcesses;
import com.melvoria.util.GameManagerUtils;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Join, then Quit, with the stand-in game server running. */
class QuitTest {
    private static GameProcesses server;

    @BeforeAll
    static void startServer() throws Exception {
        server = GameProcesses.gameServer();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @Test
    void quitAfterJoinRemovesThePlayerFromTheServer() throws Exception {
        // keeps the toolkit up after the window closes, so the test can still ask it
        Platform.setImplicitExit(false);
        Stage stage = FxWindows.launchMain();
        FxWindows.fire(stage, "joinButton");
        assertEquals("Game joined: Joined Lobby", FxWindows.closeDialog());
        // The id the server gave at the join; the server list is checked for it before and after
        // Quit.
        int id = GameManagerUtils.getPlayer().getId();
        assertTrue(GameManagerUtils.getPlayerController().showPlayersInGame().containsKey(id));

        FxWindows.fire(stage, "quitButton");
        // Polls for up to 5 s until the window has closed.
        for (int i = 0; i < 50 && FxWindows.onFx(stage::isShowing); i++) {
            Thread.sleep(100);
        }

        assertFalse(FxWindows.onFx(stage::isShowing));
        // The player must be gone from the server's list after Quit.
        assertFalse(GameManagerUtils.getPlayerController().showPlayersInGame().containsKey(id));
    }
}
