/*
 * Static shortcuts that reach the controllers, the local player and lobby actions through the
 * GameManager singleton, plus shared lock objects and a counter used across threads. Every getter
 * resolves GameManager.getInstance() again on each call instead of holding a reference.
 * maxSeekersReached and addNewSeeker both work on the player controller's map of players in the
 * game, keyed by player id.
 */
package com.melvoria.util;

import com.melvoria.controller.GameManager;
import com.melvoria.controller.MQTTController;
import com.melvoria.controller.MenuController;
import com.melvoria.controller.MovementController;
import com.melvoria.controller.PlayerController;
import com.melvoria.controller.PlayerP2PController;
import com.melvoria.model.Player;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameManagerUtils {
    private static final Logger _log = LoggerFactory.getLogger(GameManagerUtils.class);
    /**
     * These are plain objects with no state, usable only as monitors for synchronized blocks.
     */
    public static final Object lock = new Object();
    public static final Object queueLock = new Object();
    public static final Object seekerLock = new Object();
    public static final Object statusLock = new Object();
    /**
     * Public and non-final, so other classes read and change this counter directly.
     */
    public static int ackCount = 0;

    public static Player getPlayer() {
        return getPlayerController().getPlayer();
    }

    public static PlayerController getPlayerController() {
        return getGameManager().getPlayerController();
    }

    public static GameManager getGameManager() {
        return GameManager.getInstance();
    }

    public static PlayerP2PController getPlayerP2PController() {
        return getGameManager().getPlayerP2PController();
    }

    public static MQTTController getMQTTController() {
        return getGameManager().getMqttController();
    }

    public static MenuController getMenuController() {
        return getGameManager().getMenuController();
    }

    public static MovementController getMovementController() {
        return getGameManager().getMovementController();
    }

    public static String joinLobby() {
        return getGameManager().joinLobby();
    }

    public static void quitGame() {
        getGameManager().quitGame();
    }

    /**
     * Counts the players in the game flagged as seekers and compares that count with half the
     * number of players in the map.
     */
    public static boolean maxSeekersReached() {
        int seekerCounter = 0;
        for (Map.Entry<Integer, Player> entry : getPlayerController().getPlayersInGame().entrySet()) {
            if (entry.getValue().isSeeker()) {
                seekerCounter++;
            }
        }
        // Integer division sets the limit. With 5 players the limit is 2 seekers. With 1 player,
        // or an empty map, the limit is 0, so the method already returns true.
        return seekerCounter >= (getPlayerController().getPlayersInGame().size() / 2);
    }

    public static void addNewSeeker(int id) {
        // Uses the lock declared in PlayerUtils, so the lookup, the flag change and the put happen
        // as one step for any other holder of that lock. An id that is not in the map is ignored.
        synchronized (PlayerUtils.newSeekerLock) {
            if (getPlayerController().getPlayersInGame().containsKey(id)) {
                Player seeker = getPlayerController().getPlayersInGame().get(id);
                seeker.setSeeker(true);
                getPlayerController().getPlayersInGame().put(id, seeker);
            }
        }
    }

    public static void enterGame(){
        getGameManager().enterGame();
    }

}
