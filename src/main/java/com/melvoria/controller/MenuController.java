/*
 * Lets the player join a lobby, then shows a 10x10 game grid between a chat panel and a panel of
 * safe and tagged hiders. initialize wires the buttons. joinGame joins the lobby and makes a crash
 * or a window close call quitGame. game builds the scene once and creates gridPane, hiderInfoBox
 * and messageInfoBox, which refreshGrid then rebuilds in place, so refreshGrid must not run before
 * game. Each grid redraw also checks whether any hider is still active and, if none is, shows the
 * result. Chat text is published with an S/H id header, and the panel lists whatever the game
 * manager's message list holds.
 */
package com.melvoria.controller;

import com.melvoria.model.Player;
import com.melvoria.util.GameManagerUtils;

import java.util.Arrays;
import java.util.Map;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.GameConfig.GAME_PHASE1;

public class MenuController {

    private static final Logger _log = LoggerFactory.getLogger(MenuController.class);

    /**
     * These nodes are built in code rather than injected, so they stay null until game() (or
     * initialize for textArea and sendButton) creates them.
     */
    private GridPane gridPane;
    private VBox hiderInfoBox;
    private VBox messageInfoBox;
    private Button sendButton;
    private TextArea textArea;
    @FXML private Button joinButton;
    @FXML private Button quitButton;
    /**
     * Holds the text only while sendMessage runs and is reset to empty right after publishing.
     */
    private String message = "";

    /**
     * Runs after FXML injection of joinButton and quitButton. textArea and sendButton are created
     * once here because updateMessageInfo re-adds the same instances on every redraw, so text
     * being typed survives a refresh.
     */
    @FXML
    public void initialize() {
        joinButton.setOnAction(event -> joinGame());
        quitButton.setOnAction(event -> quitGame());
        textArea = new TextArea();
        sendButton = new Button("Send");
        sendButton.setOnAction(event -> sendMessage());
    }

    private void joinGame(){
        try {
            // Disabled before the lobby call so a second click cannot join twice, and re-enabled
            // only on failure.
            joinButton.setDisable(true);
            String response = GameManagerUtils.joinLobby();

            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Hide and Seek Game");
            alert.setHeaderText("Game joined");
            alert.setContentText(response);

            //if the game crashes
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> executeOnCrash(throwable));

            //if we close the window
            Stage stage = (Stage) joinButton.getScene().getWindow();
            // The uncaught-exception handler set above applies to every thread in the JVM, and
            // this close handler replaces any earlier one, so both a crash and closing the window
            // end in GameManagerUtils.quitGame.
            stage.setOnCloseRequest(event -> executeOnClose());
            // Blocks until the dialog is dismissed. Both handlers are already registered, so they
            // are active while it is open.
            alert.showAndWait();
        } catch (Exception e) {
            joinButton.setDisable(false);
            showError("Error fetching players: " + e.getMessage());
        }
    }

    private void quitGame(){
        try {
            // The window closes only if quitting succeeds. If quitGame throws, the window stays
            // open and the error is shown instead.
            GameManagerUtils.quitGame();
            Stage stage = (Stage) quitButton.getScene().getWindow();
            stage.close();
        } catch (Exception e) {
            showError("Error fetching game: " + e.getMessage());
        }
    }

    public void refreshGrid() {
        // Redraws only in GAME_PHASE1. runLater moves the work to the FX thread, so other threads may
        // call this.
        if (GameManager.getInstance().getGamePhase().equals(GAME_PHASE1)){
            Platform.runLater(() -> {
                gridPane.getChildren().removeIf(node -> node instanceof StackPane); //remove only stackpane so all the position inside it
                // Player cells are added before the home-base cells that printGrid adds last, so
                // the tinted cells are laid over the labels.
                printGrid();
                updateHiderInfo();
                updateMessageInfo();
            });
        }
    }

    public void endGame(boolean win){
        // Called from printGrid, which can run inside runLater, so showAndWait there blocks the FX
        // thread's redraw until the alert is closed.
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("Hide and Seek Game");
        alert.setHeaderText("END GAME");
        if(win) alert.setContentText("HIDERS WIN");
        else alert.setContentText("SEEKERS WIN");

        alert.showAndWait();
    }

    public void printGrid(){
        // Stays true unless some non-seeker still has status -1. With an empty player map it stays
        // true, both counts are 0, and 0 >= 0 shows SEEKERS WIN.
        boolean finish = true;
        for (Map.Entry<Integer, Player> entry : GameManagerUtils.getPlayerController().getPlayersInGame().entrySet()) {
            Player player = entry.getValue();
            if (player.getStatus() == -1) { // Only display active players
                Label playerLabel = getPlayerLabel(player);

                StackPane cell = new StackPane();
                cell.getChildren().add(playerLabel);

                // The x coordinate becomes the column and y the row, in the 10x10 grid that game()
                // sets up.
                GridPane.setConstraints(cell, player.getPosition().getX(), player.getPosition().getY());
                gridPane.getChildren().add(cell);


            }

            if (!player.isSeeker() && player.getStatus()==-1){
                finish=false;
            }
        }
        if(finish){
            int nTagged = 0;
            int nSafe = 0;

            for (Map.Entry<Integer, Player> entry : GameManagerUtils.getPlayerController().getPlayersInGame().entrySet()) {
                Player player = entry.getValue();
                if(player.getStatus()==0) {
                    nTagged++;
                }
                else if(player.getStatus()==1){
                    nSafe++;
                }
            }
            // Only hiders count: status 0 is tagged, status 1 is safe; seekers keep -1. A
            // tie goes to the seekers: 2 tagged and 2 safe means seekers win.
            if(nTagged >= nSafe) endGame(false);
            else endGame(true);
        }
        gridPane.setGridLinesVisible(true);
        highlightArea(4, 4, 5, 5); // spaces in center for homebase
    }

    private Label getPlayerLabel(Player player) {
        // The "S"/"H" + id tag matches the sender header built in sendMessage.
        Label playerLabel = new Label(player.isSeeker() ? ("S" + player.getId()) : ("H" + player.getId()));

        // Only the local player's own label is coloured, red as a seeker and green as a hider,
        // matched by id. Every other label keeps the default style.
        if (player.isSeeker() && player.getId() == GameManagerUtils.getPlayerController().getPlayer().getId()) {
            playerLabel.setStyle("-fx-text-fill: red; -fx-font-weight: bold");
        }
        if (!player.isSeeker() && player.getId() == GameManagerUtils.getPlayerController().getPlayer().getId()) {
            playerLabel.setStyle("-fx-text-fill: green; -fx-font-weight: bold");
        }

        playerLabel.setFont(new Font("Arial", 24));
        playerLabel.setAlignment(Pos.CENTER);
        playerLabel.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        return playerLabel;
    }

    /**
     * printGrid is called before the side boxes exist because it touches only gridPane, while
     * updateHiderInfo and updateMessageInfo need their boxes, so they must come after those are
     * created.
     */
    public void game() {
        _log.info("[PHASE 1 - GAME] : Display Game Grid");
        gridPane = new GridPane();

        // Ten 50-pixel rows give a 500-pixel grid, matching the 500-pixel scene height.
        int gridSize = 10;

        for (int i = 0; i < gridSize; i++) {
            ColumnConstraints column = new ColumnConstraints();
            column.setPrefWidth(50);
            gridPane.getColumnConstraints().add(column);

            RowConstraints row = new RowConstraints();
            row.setPrefHeight(50);
            gridPane.getRowConstraints().add(row);
        }

        printGrid();

        hiderInfoBox = new VBox(10);
        hiderInfoBox.setAlignment(Pos.CENTER);

        messageInfoBox = new VBox(10);
        messageInfoBox.setAlignment(Pos.CENTER);
        messageInfoBox.setMinSize(170, 100);

        updateHiderInfo();
        updateMessageInfo();

        VBox gridContainer = new VBox(gridPane);
        gridContainer.setAlignment(Pos.CENTER);

        HBox root = new HBox(10);
        root.getChildren().addAll(messageInfoBox, gridContainer, hiderInfoBox);

        // The 800-pixel width leaves room for the chat and hider panels on either side of the
        // 500-pixel grid.
        Scene scene = new Scene(root, 800, 500); // Set a default size of 800x500

        // The scene is shown only if joinButton is attached to a window. Otherwise the problem is
        // logged and the current stage is left unchanged.
        if (joinButton == null) {
            _log.error("joinButton is null");
        } else if (joinButton.getScene() == null) {
            _log.error("joinButton.getScene() is null");
        } else {
            // The menu's own window is reused, so the game scene replaces the menu in place.
            Stage primaryStage = (Stage) joinButton.getScene().getWindow();
            primaryStage.setTitle("Game Grid");
            primaryStage.setScene(scene);
            primaryStage.show();
        }
    }

    /**
     * Bounds are inclusive: (4, 4, 5, 5) adds the four cells (4,4), (4,5), (5,4) and (5,5). The
     * colour is semi-transparent so that player labels in those cells remain visible.
     */
    private void highlightArea(int startX, int startY, int endX, int endY) {
        for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
                StackPane cell = new StackPane();
                cell.setStyle("-fx-background-color: rgba(0, 128, 0, 0.3); -fx-border-color: rgba(0, 0, 0, 0.3); -fx-border-width: 1; ");
                GridPane.setConstraints(cell, x, y);
                gridPane.getChildren().add(cell);
            }
        }
    }

    private void updateHiderInfo() {
        // Cleared and rebuilt from the current player map on every call, so a hider whose status
        // changes moves between the lists on the next refresh.
        hiderInfoBox.getChildren().clear();

        // Create label for Hider Safe
        Label hiderSafeLabel = new Label("Hider Safe");
        hiderSafeLabel.setFont(new Font("Arial", 16));
        hiderSafeLabel.setAlignment(Pos.CENTER);
        hiderSafeLabel.setStyle("-fx-text-fill: green; -fx-font-weight: bold");
        VBox hiderSafeBox = new VBox(5);
        hiderSafeBox.setAlignment(Pos.TOP_CENTER);
        hiderSafeBox.getChildren().add(hiderSafeLabel);

        // Display safe hiders
        for (Map.Entry<Integer, Player> entry : GameManagerUtils.getPlayerController().getPlayersInGame().entrySet()) {
            Player player = entry.getValue();
            // Seekers keep status -1, so only hiders appear in either list.
            if (player.getStatus() == 1) {
                Label playerLabel = new Label("H" + player.getId());
                playerLabel.setFont(new Font("Arial", 14));
                hiderSafeBox.getChildren().add(playerLabel);
            }
        }

        // Create label for Hider Tagged
        Label hiderTaggedLabel = new Label("Hider Tagged");
        hiderTaggedLabel.setFont(new Font("Arial", 16));
        hiderTaggedLabel.setAlignment(Pos.CENTER);
        hiderTaggedLabel.setStyle("-fx-text-fill: red; -fx-font-weight: bold");
        VBox hiderTaggedBox = new VBox(5);
        hiderTaggedBox.setAlignment(Pos.TOP_CENTER);
        hiderTaggedBox.getChildren().add(hiderTaggedLabel);

        // Display tagged hiders
        for (Map.Entry<Integer, Player> entry : GameManagerUtils.getPlayerController().getPlayersInGame().entrySet()) {
            Player player = entry.getValue();
            if (player.getStatus() == 0) {
                Label playerLabel = new Label("H" + player.getId());
                playerLabel.setFont(new Font("Arial", 14));
                hiderTaggedBox.getChildren().add(playerLabel);
            }
        }

        // Add spacers to distribute space evenly
        Region topSpacer = new Region();
        VBox.setVgrow(topSpacer, Priority.ALWAYS);
        Region bottomSpacer = new Region();
        VBox.setVgrow(bottomSpacer, Priority.ALWAYS);

        // Add boxes and spacers to the hiderInfoBox VBox
        hiderInfoBox.getChildren().addAll(hiderSafeBox, topSpacer, hiderTaggedBox, bottomSpacer);
    }

    private void updateMessageInfo() {
        // Cleared first because textArea and sendButton are single instances and are added back at
        // the end of this method.
        messageInfoBox.getChildren().clear();

        // Create label for the chat
        Label chatLabel = new Label("Chat H&S");
        chatLabel.setFont(new Font("Arial", 16));
        chatLabel.setAlignment(Pos.CENTER);
        chatLabel.setStyle("-fx-text-fill: black; -fx-font-weight: bold");
        VBox chatBox = new VBox(5);
        chatBox.setAlignment(Pos.TOP_CENTER);
        chatBox.getChildren().add(chatLabel);
        chatBox.setMinSize(150, 400);

        textArea.setMaxSize(140, 100);

        // Display chat messages
        for (String mess : GameManagerUtils.getGameManager().getMessageList()) {
            Label messLabel = new Label(mess);
            if(mess.startsWith("S")){
                messLabel.setStyle("-fx-text-fill: red; -fx-font-weight: bold");
            }
            else if(mess.startsWith("H")){
                messLabel.setStyle("-fx-text-fill: green; -fx-font-weight: bold");
            }
            else{
                messLabel.setStyle("-fx-text-fill: orange; -fx-font-weight: bold");
            }
            messLabel.setFont(new Font("Arial", 12));
            chatBox.getChildren().add(messLabel);
        }

        // Add spacers to distribute space evenly
        Region topSpacer = new Region();
        VBox.setVgrow(topSpacer, Priority.ALWAYS);
        Region bottomSpacer = new Region();
        VBox.setVgrow(bottomSpacer, Priority.ALWAYS);

        // Add boxes and spacers to the messageInfoBox VBox
        messageInfoBox.getChildren().addAll(chatBox, topSpacer, textArea, bottomSpacer, sendButton);
    }

    private void sendMessage() {
        // Empty text is ignored, but whitespace-only text is still sent.
        if(!textArea.getText().isEmpty()){
            message = textArea.getText();
            _log.info("MESSAGE SENT : " + message);
            Player player = GameManagerUtils.getPlayer();
            // For example, hider 3 typing "hi" publishes "H3: hi", which the chat panel then
            // colours green.
            String header = player.isSeeker() ? ("S" + player.getId()) : ("H" + player.getId());
            GameManagerUtils.getMQTTController().publishToGameNotifications(header + ": " + message);
            message="";
            textArea.setText("");
        }
    }

    ////////////// UTILS /////////////

    private void executeOnCrash(Throwable throwable){
        // Logs the whole stack trace as one line and prints it, then quits the game as the window
        // close handler does.
        _log.error("[FATAL] Error while executing game: " + Arrays.toString(throwable.getStackTrace()));
        throwable.printStackTrace();
        GameManagerUtils.quitGame();
    }

    private void executeOnClose(){
        GameManagerUtils.quitGame();
    }

    /**
     * Modal: the calling handler waits until the user closes the error dialog.
     */
    private void showError(String message) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Error");
        alert.setHeaderText("An error occurred");
        alert.setContentText(message);
        alert.showAndWait();
    }
}
