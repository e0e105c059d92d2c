/*
 * Keeps the single shared client state: the player, MQTT, movement and peer controllers, the game
 * phase, a queue of home base access requests and a message list. getInstance creates it lazily on
 * first use. The peer controller is built only in joinLobby, since it needs the listening port of
 * the player generated there. enterGame relies on setMenuController having been called first.
 */
package com.melvoria.controller;

import com.melvoria.homebaseaccess.grpc.HomeBaseAccess;
import com.melvoria.util.GameManagerUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.GameConfig.GAME_PHASE_LOBBY;

/**
 * Gestiona l'estat global del joc.
 * Implementa el patró Singleton i actua com a punt central de control
 * del joc, mantenint la referencia als controladors principals i gestionant
 * l'estat del jugador.
 */
public class GameManager {
    private static GameManager instance;

    private final MQTTController mqttController;
    private final PlayerController playerController;
    /**
     * Null until joinLobby runs, so getPlayerP2PController returns null before a player joins.
     */
    private PlayerP2PController playerP2PController;
    private MenuController menuController;
    private final MovementController movementController;
    private String gamePhase;
    /**
     * FIFO of home base access requests; setRequestsAccess can replace the whole queue, so reach
     * it through the getter rather than keeping an old reference.
     */
    private Queue<HomeBaseAccess.HomeBaseRequest> requestsAccess;
    private List<String> messageList;
    /**
     * Starts false; only setNewPlayer changes it in this class.
     */
    private boolean newPlayer = false;

    private static final Logger _log = LoggerFactory.getLogger(GameManager.class);

    //******************************************************************************************************************

    private GameManager() {
        this.playerController = new PlayerController();
        this.mqttController = new MQTTController();
        this.movementController = new MovementController();
        this.gamePhase = GAME_PHASE_LOBBY;
        this.requestsAccess = new LinkedList<>();
        this.messageList = new LinkedList<>();
    }

    /**
     * Synchronized so two threads making the first call at once cannot create two instances.
     */
    public static synchronized GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * Order matters here. The player must exist before its port builds the peer controller, and
     * topic subscriptions come before the player is announced on MQTT. The peer server starts
     * before the game start is requested. Returns the lobby result string unchanged.
     */
    public String joinLobby() {
        this.playerController.generateNewPlayer();
        this.generateP2PController();

        String joined = this.playerController.joinLobby();
        this.subscribeToTopics();
        this.mqttController.sendNewPlayerInGame(this.playerController.getPlayer());
        this.playerP2PController.startServer();
        this.playerController.askStartGame();

        return joined;
    }

    public void quitGame() {
        // Does nothing if no player has been created yet, for example before joining the lobby.
        if(GameManagerUtils.getPlayer() != null) {
            this.playerController.quitGame();
        }
    }

    public void enterGame() {
        try {
            // runLater queues the view switch on the JavaFX application thread, which owns scene
            // changes, so enterGame may be called from any thread; errors thrown by game() are
            // logged on that thread rather than returned.
            Platform.runLater(() -> {
                try {
                    this.menuController.game();
                } catch (Exception e) {
                    _log.error("Error displaying game menu", e);
                }
            });
        } catch (Exception e) {
            _log.error("Error running javaFX platform", e);
        }
    }

    /**
     * Nine subscriptions, each made at QoS 2 inside MQTTController; joinLobby runs them before
     * publishing its own player.
     */
    public void subscribeToTopics() {
        this.mqttController.subscribeToNewPlayerInGame();
        this.mqttController.subscribeToGameNotifications();
        this.mqttController.subscribeToGameStart();
        this.mqttController.subscribeToGameRestart();
        this.mqttController.subscribeToNewElector();
        this.mqttController.subscribeToPlayerQuitGame();
        this.mqttController.subscribeToPhase1();
        this.mqttController.subscribeToNewPlayerPos();
        this.mqttController.subscribeToPlayerMessages();
    }

    private void generateP2PController() {
        // Must follow generateNewPlayer, whose newly created player supplies the listening port.
        this.playerP2PController = new PlayerP2PController(this.playerController.getPlayer().getListeningPort());
    }

    //******************************************************************************************************************
    // GETTERS / SETTERS
    //******************************************************************************************************************

    public MQTTController getMqttController() {
        return this.mqttController;
    }

    public PlayerController getPlayerController() {
        return this.playerController;
    }

    public PlayerP2PController getPlayerP2PController() {
        return this.playerP2PController;
    }

    public MenuController getMenuController() {
        return this.menuController;
    }

    public void setMenuController(MenuController menuController) {
        this.menuController = menuController;
    }

    public String getGamePhase() {
        return this.gamePhase;
    }

    public void setGamePhase(String gamePhase) {
        this.gamePhase = gamePhase;
    }

    public MovementController getMovementController() {
        return this.movementController;
    }

    public Queue<HomeBaseAccess.HomeBaseRequest> getRequestsAccess() {
        return this.requestsAccess;
    }

    public void setRequestsAccess(Queue<HomeBaseAccess.HomeBaseRequest> requestsAccess) {
        this.requestsAccess = requestsAccess;
    }

    public boolean isNewPlayer() {
        return this.newPlayer;
    }

    public void setNewPlayer(boolean newPlayer) {
        this.newPlayer = newPlayer;
    }

    public List<String> getMessageList() {
        return this.messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }
}
