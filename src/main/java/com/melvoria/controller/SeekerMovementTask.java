package com.melvoria.controller;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvoria.model.Player;
import com.melvoria.model.PlayerPosition;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.PlayerConfig.WAITING_TIME;

/**
 * Seeker loop every 5 seconds: tag any hider on the same cell, then try one move and publish it.
 */
public class SeekerMovementTask implements Runnable {

  private volatile boolean running = true;
  private static final Logger _log = LoggerFactory.getLogger(SeekerMovementTask.class);

  @Override
  public void run() {
    // seekerLock is held across every iteration, including the sleep, so hider position updates on
    // this client wait until stop() ends the loop.
    synchronized (GameManagerUtils.seekerLock) {
      while (running) {

        // try to tag a hider if the seeker is on the same cell
        tryToTagHider();

        // try to move
        PlayerPosition nextPos = PlayerUtils.nextSeekerPosition();

        // the move if has been successful
        if (nextPos != null) {
          // A null position means no move this round. The local position is not changed here.
          sendNewSeekerPosition(nextPos);
        }

        sleep();
      }
    }
  }

  public void sendNewSeekerPosition(PlayerPosition nextPos) {
    JsonObject jsonPlayer = new JsonObject();
    jsonPlayer.add("id", new JsonPrimitive(GameManagerUtils.getPlayer().getId()));
    jsonPlayer.add("posX", new JsonPrimitive(nextPos.getX()));
    jsonPlayer.add("posY", new JsonPrimitive(nextPos.getY()));

    // Send new position to other players
    GameManagerUtils.getMQTTController().sendNewPlayerPos(jsonPlayer);
  }

  public void tryToTagHider() {
    PlayerPosition pos = GameManagerUtils.getPlayer().getPosition();

    // for each player in the game
    for (Player player : GameManagerUtils.getPlayerController().getPlayersInGame().values()) {

      // if the current player is an active hider on my cell then I need to tag him by sending the
      // tag message on the network
      if (player.getId() != GameManagerUtils.getPlayer().getId()
          && !player.isSeeker()
          && (player.getPosition().getX() == pos.getX())
          && (player.getPosition().getY() == pos.getY())
          && player.getStatus() == -1) {

        _log.info("[PHASE 1 - GAME] : Trying to tag hider {}", player.getId());
        GameManagerUtils.getPlayerP2PController().sendSeekerStatus(player.getId());
      }
    }
  }

  public void sleep() {
    try {
      Thread.sleep(WAITING_TIME);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  public void stop() {
    // Checked once per iteration, so the loop ends after at most one more sleep.
    running = false;
  }
}
