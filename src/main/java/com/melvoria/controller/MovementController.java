package com.melvoria.controller;

import com.melvoria.util.GameManagerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the movement task that fits the local player's role and handles the tagged hider's
 * cleanup.
 */
public class MovementController {
    private static final Logger _log = LoggerFactory.getLogger(MovementController.class);
    /**
     * Volatile because other threads read the flag without holding the lock.
     */
    private volatile boolean started = false;

    public synchronized void startMovement()
    {
        // The flag is set but not tested here, so every call starts another task thread.
        started = true;

        //seekers and hiders have different kind of movements so we use two different tasks
        if(GameManagerUtils.getPlayer().isSeeker()){
            _log.info("[PHASE 1 - GAME] : Started Movement...");
            SeekerMovementTask movementTask = new SeekerMovementTask();
            Thread movementThread = new Thread(movementTask);
            movementThread.start();
        }else{
            HiderMovementTask movementTask = new HiderMovementTask();
            Thread movementThread = new Thread(movementTask);
            movementThread.start();
        }
    }

    public boolean isStarted(){
        return started;
    }

    public void setStarted(boolean started){
        this.started = started;
    }

    public void eliminateHider(){
        // Runs off the caller's thread, so waiting for statusLock and sending do not block it.
        new Thread(() -> {
            synchronized (GameManagerUtils.statusLock) {
                if (GameManagerUtils.getPlayer().getStatus() == 0) { // Only act once the hider has been tagged

                    // Notify the tagged status
                    GameManagerUtils.getPlayerP2PController().sendHiderStatus(false);

                    // If the hider has access to the home base, or asked for it and queued the
                    // hiders that asked later, release it
                    if (GameManagerUtils.getPlayer().isAccessToHomeBase() || GameManagerUtils.getPlayer().isRequestedAccessToHomeBase()){
                        // Home-base access is released while the flag still shows it is held.
                        GameManagerUtils.getPlayerP2PController().releaseHomeBaseAccess();
                    }

                    // Ensure flags are reset
                    GameManagerUtils.getPlayer().setAccessToHomeBase(false);
                    GameManagerUtils.getPlayer().setRequestedAccessToHomeBase(false);
                }
            }
        }).start();
    }
}
