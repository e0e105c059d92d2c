/*
 * Drives the real Main in this process from stdin. main starts Main and the watch loop on their
 * own threads, then queues each stdin line to run() on the FX thread. watch queues scan every 300
 * ms. scan presses OK on any open dialog and prints it as a DIALOG line. It also prints a WINDOW
 * line with the stage title and the text of every Label whenever that text changes. GameProcesses
 * reads these lines from this process's output.
 */
package com.melvoria;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Test-side launcher: starts the real Main and works its window as a user would. Commands on stdin:
 * join, quit, close, chat TEXT. It prints each dialog (then presses OK) and the labels of the
 * window whenever they change.
 */
public class PlayerLauncher {
    /**
     * Only scan reads and writes this field, and scan runs on the FX thread alone.
     */
    private static String lastLabels = "";

    public static void main(String[] args) throws Exception {
        new Thread(() -> Main.main(args)).start();
        new Thread(PlayerLauncher::watch).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.trim();
            // Scene nodes may only be touched on the FX thread, so each command is queued there
            // and not run on the stdin thread.
            Platform.runLater(() -> run(command));
        }
    }

    private static void run(String command) {
        Stage stage = FxWindows.mainStage();
        // The command names the button id, so join fires #joinButton and quit fires #quitButton.
        if (command.equals("join") || command.equals("quit")) {
            ((Button) stage.getScene().lookup("#" + command + "Button")).fire();
        } else if (command.equals("close")) {
            // Stage.close() alone does not fire WINDOW_CLOSE_REQUEST. Firing it first runs the
            // window's close handlers the way a user's close would.
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            stage.close();
        } else if (command.startsWith("chat")) {
            // The nodes are gathered once for both loops, so every TextArea holds the text before
            // Send is pressed. "chat hello everyone" gives "hello everyone", and "chat" gives "".
            List<Node> nodes = nodes(stage.getScene().getRoot(), new ArrayList<>());
            for (Node node : nodes) {
                if (node instanceof TextArea) {
                    ((TextArea) node).setText(command.substring(4).trim());
                }
            }
            for (Node node : nodes) {
                // Fires every button whose text is Send.
                if (node instanceof Button && "Send".equals(((Button) node).getText())) {
                    ((Button) node).fire();
                }
            }
        }
    }

    private static void watch() {
        while (true) {
            try {
                // runLater throws IllegalStateException until the toolkit is up, so the loop
                // retries every 300 ms.
                Platform.runLater(PlayerLauncher::scan);
            } catch (IllegalStateException e) {
                // the toolkit is not up yet
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void scan() {
        // pressOk handles at most one dialog per scan; any other open dialog is printed on a later
        // scan.
        String dialog = FxWindows.pressOk();
        if (dialog != null) {
            System.out.println("DIALOG " + dialog);
        }
        Stage stage = FxWindows.mainStage();
        if (stage != null) {
            StringBuilder labels = new StringBuilder(stage.getTitle());
            for (Node node : nodes(stage.getScene().getRoot(), new ArrayList<>())) {
                if (node instanceof Label) {
                    labels.append(" | ").append(((Label) node).getText());
                }
            }
            // A line is printed only on a change, so an unchanged window prints nothing however
            // often it is scanned.
            if (!labels.toString().equals(lastLabels)) {
                lastLabels = labels.toString();
                System.out.println("WINDOW " + lastLabels);
            }
        }
    }

    /**
     * Depth-first, with each parent before its children. That order is the label order that
     * GameTest reads.
     */
    private static List<Node> nodes(Node node, List<Node> all) {
        all.add(node);
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                nodes(child, all);
            }
        }
        return all;
    }
}
