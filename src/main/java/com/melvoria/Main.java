/*
 * Boots the JavaFX client. start loads the menu layout from the classpath and hands its controller
 * to the shared GameManager. It then shows the layout in a 300 by 500 window titled for the game.
 */
package com.melvoria;

import com.melvoria.controller.GameManager;
import com.melvoria.controller.MenuController;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe principal del client
 */
public class Main extends Application {
    private static final Logger _log = LoggerFactory.getLogger(Main.class);
    @Override
    public void start(Stage primaryStage) throws Exception {
        _log.info("Starting application");
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/menu.fxml"));
        Parent root = loader.load();
        MenuController menuController = loader.getController();
        // Registering the controller here lets GameManager.enterGame later call game() on it;
        // until this line runs that field is null.
        GameManager.getInstance().setMenuController(menuController);
        primaryStage.setTitle("Hide And Seek");
        primaryStage.setScene(new Scene(root, 300.0, 500.0));
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
