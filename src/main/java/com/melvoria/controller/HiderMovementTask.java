package com.melvoria.controller;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvoria.model.PlayerPosition;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.PlayerConfig.WAITING_SAVE_TIME;
import static com.melvoria.config.PlayerConfig.WAITING_TIME;
import static com.melvoria.util.GameManagerUtils.getPlayer;

/**
 * Gestiona el moviment del jugador amagat durant la fase de joc.
 * Comportament:
 * Si ha estat atrapat, s'atura
 * Si es troba en una base, espera WAITING_SAVE_TIME i es salva
 * Si te acces a la base, publica la seva nova posicio i espera WAITING_TIME
 * Si no te acces, el demana i s'atura
 */
public class HiderMovementTask implements Runnable {
    /**
     * Only stop() clears this flag. Each branch of run() that ends the task calls stop() and then
     * continue, so the while condition exits.
     */
    private boolean running = true;
    private static final Logger _log = LoggerFactory.getLogger(HiderMovementTask.class);

    // ====================================================================
    // Execucio
    // ====================================================================

    @Override
    public void run() {
        // Each pass checks, in order: tagged, standing on a base, holding base access. A pass with
        // access moves one step and then sleeps WAITING_TIME (5000 ms).
        while(running) {
            // Status 0 means tagged, and saveHider uses 1 for safe.
            if(getPlayer().getStatus() == 0) {
                _log.info("[PHASE 1 - GAME] : I'v been tagged");
                this.stop();
                continue;
            }

            // The base check comes before the access check, so a hider already on a base saves
            // itself instead of moving again.
            if(posIsHomeBase()) { // Si estic dins la base
                waitingInHomeBase();
                saveHider();
                this.stop();
                continue;
            }

            if(GameManagerUtils.getPlayer().isAccessToHomeBase()){ // Si tinc accés, em moc a la nova posició
                PlayerPosition nextPos = PlayerUtils.nextHiderPosition();
                sendNewHiderPosition(nextPos);
                sleep();
            } else { // No tinc accés a la base
                // Without access the task requests it and ends. Nothing in this task resumes once
                // access is granted.
                GameManagerUtils.getPlayerP2PController().requestHomeBaseAccess();
                this.stop();
            }
        }
    }

    // ====================================================================
    // Logica de joc
    // ====================================================================

    /**
     * Proces d'auto-salvació del hider
     * Executa en un thread separat
     * Verifica el status actual per evitar salvacions duplicades
     * Actualitza el propi estat i el estat a la llista de jugadors
     * Envia el nou estat i allibera l'accés a la base
     */
    void saveHider() {
        // Runs on its own thread so run() can stop immediately. Holding statusLock keeps this save
        // from interleaving with other code that takes the same lock.
        new Thread(() -> {
            synchronized (GameManagerUtils.statusLock) {
                // Re-checked under the lock: if the hider was tagged during the WAITING_SAVE_TIME
                // wait, the save is skipped.
                if(getPlayer().getStatus() != 0) {
                    _log.info("[PHASE 1 - GAME] : I'm safe");
                    GameManagerUtils.getPlayerController().getPlayer().setStatus(1);
                    // Mirrors the new status in the shared players map, keyed by this player's id.
                    GameManagerUtils.getPlayerController().getPlayersInGame()
                            .get(getPlayer().getId())
                            .setStatus(1);
                    getPlayer().setAccessToHomeBase(false);
                    getPlayer().setRequestedAccessToHomeBase(false);
                    // The safe status is sent before base access is released.
                    GameManagerUtils.getPlayerP2PController().sendHiderStatus(true);
                    GameManagerUtils.getPlayerP2PController().releaseHomeBaseAccess();
                }
            }
        }).start();
    }

    /**
     * Comprova si el hider està en una posició de base
     *
     * @return true si la posició actual és una base
     */
    public boolean posIsHomeBase() {
        PlayerPosition pos = getPlayer().getPosition();
        if(pos != null) {
            for(PlayerPosition homePoint : PlayerUtils.getHomeBasePositions()) {
                // A base matches only when both coordinates are equal. A null position is never a
                // base.
                if(homePoint.getX() == pos.getX() && homePoint.getY() == pos.getY()) return true;
            }
        }
        if(pos == null) _log.info("POSITION IS NULL");
        return false;
    }

    /**
     * Manté el hider en la base durant WAITING_SAVE_TIME
     */
    public void waitingInHomeBase() {
        _log.info("[PHASE 1 - GAME] : Waiting {} seconds to be safe", WAITING_SAVE_TIME / 1000);
        try {
            // Blocks for WAITING_SAVE_TIME (7000 ms). An interrupt becomes a RuntimeException,
            // which ends run().
            Thread.sleep(WAITING_SAVE_TIME);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Publica la nova posicio del hider als altres jugadors via MQTT.
     */
    public void sendNewHiderPosition(PlayerPosition nextPos) {
        // Generate new JsonObject to send player id and new position
        JsonObject jsonPlayer = new JsonObject();
        // The payload has the keys id, posX and posY, read by subscribers of PLAYER_SENDPOSITION.
        jsonPlayer.add("id", new JsonPrimitive(getPlayer().getId()));
        jsonPlayer.add("posX", new JsonPrimitive(nextPos.getX()));
        jsonPlayer.add("posY", new JsonPrimitive(nextPos.getY()));
        GameManagerUtils.getMQTTController().sendNewPlayerPos(jsonPlayer);
    }

    /**
     * Pausa l'execució per simular el temps de moviment.
     */
    public void sleep() {
        try {
            // An interrupt here also surfaces as a RuntimeException and ends the movement loop.
            Thread.sleep(WAITING_TIME);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        this.running = false;
    }
}
