/*
 * Starts Main in the test JVM through FxWindows and checks its menu window while nothing listens
 * on 1337. Both tests use the one stage that BeforeAll shows, and each reads the window on the FX
 * thread through onFx.
 */
package com.melvoria.controller;

import com.melvoria.FxWindows;
import com.melvoria.GameProcesses;

import javafx.scene.control.Button;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The menu window, with no game server running. */
class MenuTest {
    private static Stage stage;

    @BeforeAll
    static void launch() throws Exception {
        // With a server on 1337 the join would succeed, and the error test could not see its
        // dialog.
        assertFalse(GameProcesses.listening(1337), "these tests need the game server down");
        stage = FxWindows.launchMain();
    }

    @Test
    void menuHasJoinAndQuit() throws Exception {
        assertEquals("Hide And Seek", FxWindows.onFx(stage::getTitle));
        assertTrue(FxWindows.onFx(() -> stage.getScene().lookup("#joinButton")) instanceof Button);
        assertTrue(FxWindows.onFx(() -> stage.getScene().lookup("#quitButton")) instanceof Button);
    }

    @Test
    void joinWithTheServerDownShowsTheError() throws Exception {
        FxWindows.fire(stage, "joinButton");

        // closeDialog waits up to 30 s for the dialog, presses OK and returns "header: content".
        String dialog = FxWindows.closeDialog();
        assertTrue(dialog.startsWith("An error occurred: Error fetching players"), dialog);
        assertTrue(FxWindows.onFx(stage::isShowing));
        // After the failed join the button is still enabled, so the user can try again.
        assertFalse(FxWindows.onFx(() -> stage.getScene().lookup("#joinButton").isDisabled()), "join can be tried again");
    }
}
