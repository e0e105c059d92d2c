package com.melvoria.controller;

import com.melvoria.service.PlayerP2PClient;
import com.melvoria.service.PlayerP2PServer;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the P2P server on its own thread and sends election, quit, home-base and status messages to
 * peers through the P2P client.
 */
public class PlayerP2PController {

  private static final Logger _log = LoggerFactory.getLogger(PlayerP2PController.class);

  private final PlayerP2PServer playerP2PServer;
  private final PlayerP2PClient playerP2PClient;

  // to store if an election is already in progress
  private volatile boolean electionInProgress;

  public PlayerP2PController(int port) {
    this.electionInProgress = false;
    this.playerP2PServer = new PlayerP2PServer(port);
    this.playerP2PClient = new PlayerP2PClient();
  }

  public void startServer() {
    // blockUntilShutdown blocks until stopServer, so the server gets its own thread to keep the
    // caller free.
    new Thread(
            () -> {
              try {
                playerP2PServer.start();
                _log.info("[INIT] : Player P2P Server started");
                playerP2PServer.blockUntilShutdown();
              } catch (IOException | InterruptedException e) {
                _log.error("[INIT] : Error starting P2P Server: " + e);
              }
            })
        .start();
  }

  public void stopServer() {
    try {
      playerP2PServer.shutdown();
    } catch (InterruptedException e) {
      // An interrupt during shutdown is rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  public void startElection() {
    // a seeker can not start an election, and none starts once enough seekers are elected: a
    // farther peer asked to run one would otherwise skip the new seeker and elect itself too
    if (!isElectionInProgress() && !GameManagerUtils.getPlayer().isSeeker()
        && !GameManagerUtils.maxSeekersReached()) {
      _log.info("[PHASE 0 - Election] : Election started");

      // start election between all connected player
      boolean isSeeker = playerP2PClient.startElection();

      if (isSeeker) {
        // the player won the election, so announce it
        playerP2PClient.announceVictory();
      }
    }
  }

  public void sendQuitGame() {
    playerP2PClient.sendQuitPlayer();
  }

  public void markAllAsParticipate() {
    playerP2PClient.markAllAsParticipate();
  }

  public void resetElection() {
    // send a broadcast in which notify all other player to reset their seekers status
    playerP2PClient.resetElection();
  }

  public void cleanNextElection() {
    // send a broadcast in which notify all other player to clean their election participants
    playerP2PClient.cleanParticipants();
  }

  /**
   * Check-and-set: only the first caller after a reset gets false; every later caller gets true.
   */
  public boolean isElectionInProgress() {
    // to make the check-and-set thread safe
    synchronized (PlayerUtils.electionLock) {
      // if false, make it true and return false
      if (!electionInProgress) {
        electionInProgress = true;
        return false;
      }
      // else return the real value
      return electionInProgress;
    }
  }

  /**
   * Plain volatile write without electionLock; this is how the flag is cleared for the next
   * election.
   */
  public void setElectionInProgress(boolean electionInProgress) {
    this.electionInProgress = electionInProgress;
  }

  public void requestHomeBaseAccess() {
    playerP2PClient.requestAccessToHomeBase();
  }

  public void releaseHomeBaseAccess() {
    playerP2PClient.releaseAccessToHomeBase();
  }

  public void sendSeekerStatus(int hiderId) {
    playerP2PClient.sendSeekerStatus(hiderId);
  }

  public void sendHiderStatus(boolean status) {
    playerP2PClient.sendHiderStatus(status);
  }
}
