package com.melvoria;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Test helper: the player program started as Main starts it, in this JVM, and its windows. */
public class FxWindows {

    /** Launches Main and returns its menu stage once shown. */
    public static Stage launchMain() throws Exception {
        Thread launcher = new Thread(() -> Main.main(new String[0]));
        launcher.setDaemon(true);
        launcher.start();
        for (int i = 0; i < 300; i++) {
            try {
                Stage stage = onFx(FxWindows::mainStage);
                if (stage != null && stage.isShowing()) {
                    return stage;
                }
            } catch (IllegalStateException e) {
                // the toolkit is not up yet
            }
            Thread.sleep(100);
        }
        throw new AssertionError("Main showed no window");
    }

    public static <T> T onFx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        return future.get();
    }

    public static void fire(Stage stage, String buttonId) {
        Platform.runLater(() -> ((Button) stage.getScene().lookup("#" + buttonId)).fire());
    }

    /** Waits for a dialog, presses its OK button and returns "header: content". */
    public static String closeDialog() throws Exception {
        for (int i = 0; i < 300; i++) {
            String text = onFx(FxWindows::pressOk);
            if (text != null) {
                return text;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    /** On the FX thread: presses OK on an open dialog and returns "header: content", or null. */
    public static String pressOk() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane) {
                DialogPane pane = (DialogPane) window.getScene().getRoot();
                ((Button) pane.lookupButton(ButtonType.OK)).fire();
                return pane.getHeaderText() + ": " + pane.getContentText();
            }
        }
        return null;
    }

    /** On the FX thread: the program's own window, the menu or the game grid. */
    public static Stage mainStage() {
        for (Window window : Window.getWindows()) {
            if (window instanceof Stage && window.getScene() != null
                    && !(window.getScene().getRoot() instanceof DialogPane)) {
                return (Stage) window;
            }
        }
        return null;
    }
}
