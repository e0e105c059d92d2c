/*
 * Drives the game's phase changes using state held by the GameManager singleton: phase -1 is the
 * lobby, phase 0 the seeker election and phase 1 the game itself. Each startGame call counts as
 * one join. Once three have joined, the lobby moves to phase 0 and the first elector is sent
 * through the player REST client. askPhaseOne then either starts phase 1 or restarts the election.
 * The MQTT subscriptions feed player status and position updates into the shared player map.
 * startGame serializes on startGameLock, the election calls on newPlayerLock and participant
 * marking on participantLock.
 */
package com.melvoria.controller;

import com.melvoria.model.Player;
import com.melvoria.service.MQTTServer;
import com.melvoria.util.GameManagerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhaseController {
  private static final Logger _log = LoggerFactory.getLogger(PhaseController.class);

  /**
   * Connects to the broker as soon as the controller is built; a failed connection is only logged
   * by MQTTServer.
   */
  private final MQTTServer mqttClient;

  /**
   * Set once the first elector has been sent, so later startGame calls in phase 0 request an
   * election reset instead of sending another first elector.
   */
  private boolean phase0_inProgress = false;
  /**
   * Counts every startGame call in any phase and is never decremented in this class; only
   * setnPlayerJoined lowers it.
   */
  private int nPlayerJoined = 0;
  /**
   * These removal fields are only stored and exposed through accessors in this class.
   */
  private boolean playerRemoved = false;
  private int nPlayerRemovedResponse = 0;
  private int nPlayerRemovedRequest = 0;

  public PhaseController() {
    this.mqttClient = new MQTTServer();
  }

  /**
   * Returns 1 when this call sent the first elector, 0 for any other phase 0 outcome, 2 when phase
   * 1 is running and -1 otherwise. Example: after two earlier joins in the lobby, the third call
   * raises the count to 3 and sets phase 0. It then falls straight into the phase 0 branch and
   * returns 1 if an elector exists.
   */
  public int startGame() {
    synchronized (GameManagerUtils.startGameLock) {
      nPlayerJoined = nPlayerJoined + 1;
      if (GameManager.getInstance().getGamePhase() == -1) {
        // Minimum number of players reached
        if (nPlayerJoined >= 3) {
          _log.info("[GAME PHASE - ELECTION] : PHASE 0 STARTED");
          // Set Phase 0
          GameManager.getInstance().setGamePhase(0);
        } else {
          _log.info("[GAME PHASE - LOBBY] : PHASE -1 IN PROGRESS - WAITING NEW PLAYERS (MIN 3 PLAYER)");
        }
      }

      if (GameManager.getInstance().getGamePhase() == 0) {
        // If first time, send elector
        if (!phase0_inProgress) {
          // Send elector
          int electorId = GameManagerUtils.getFirstElector();
          // getFirstElector gives -1 when there is no candidate; phase0_inProgress then stays
          // false so the next startGame call tries again, and this call returns 0.
          if (electorId != -1) {
            phase0_inProgress = true;
            GameManager.getInstance().getPlayerRestClient().startGame(electorId);
            // log elector sent
            _log.info("[GAME PHASE - FIRST ELECTION] : PHASE 0 ELECTOR SENT");
            return 1;
          } else {
            _log.error("[GAME PHASE - FIRST ELECTION] : PHASE 0 NO ELECTOR PLAYER");
          }
        }else{
          // if numbers of player is less than 3 rollback
          if (GameManager.getInstance().getPlayerMap().size() < 3) {
            _log.info("[GAME PHASE - LOBBY] : ROLLBACK TO LOBBY - MINIMUM NUMBER OF PLAYER NOT REACHED");
            // Rollback to lobby
            phase0_inProgress = false;
            GameManager.getInstance().setGamePhase(-1);
          }
          // If no reset election
          if (!GameManager.getInstance().isResetElection()) {
            // Reset election
            _log.info("[GAME PHASE - ELECTION] : PHASE 0 ELECTION RESET");
            // Raise flag of reset election
            GameManager.getInstance().setResetElection(true);
          } else {
            _log.info("[GAME PHASE - ELECTION] : REQUESTED ANOTHER RESET - ALREADY IN PROGRESS");
          }
        }
        return 0;
      } else if (GameManager.getInstance().getGamePhase() == 1) {
        // PHASE 1 IN PROGRESS
        // Set the player to hider
        _log.info("[GAME PHASE - INGAME] : PLAYER IS MARKED AS HIDER");
        // Only logs here; the return value 2 is the sole signal of a join during phase 1.
        return 2;
      }
    }
    return -1;
  }

  /**
   * Clears the seeker flags before picking the elector so the new election starts with no seekers;
   * with no elector available nothing is sent.
   */
  public void restartElection() {
    // Reset seekers
    GameManagerUtils.resetElectionSeeker();
    // Get first elector
    int electorId = GameManagerUtils.getFirstElector();


    if (electorId != -1) {
      // Send elector
      GameManager.getInstance().getPlayerRestClient().restartElection(electorId);
      _log.info("[GAME PHASE - ELECTION] : RESET ELECTOR SENT");
    }
  }

  /**
   * Unlike restartElection, this clears election participants rather than seekers, and only when
   * an elector exists; returns whether one was sent.
   */
  public boolean sendElector() {
    // Get first elector
    int electorId = GameManagerUtils.getFirstElector();

    // Send elector
    if (electorId != -1) {
      // Reset participants
      GameManagerUtils.resetParticipants();
      GameManager.getInstance().getPlayerRestClient().sendElector(electorId);
      // log elector sent
      _log.info("[GAME PHASE - ELECTION] : PHASE 0 ELECTOR SENT");
      return true;
    }
    return false;
  }

  /**
   * Returns false for an unknown id without touching the map; otherwise flags the stored player
   * and writes it back under the same key.
   */
  public boolean addSeeker(int idSeeker) {
    if (GameManager.getInstance().getPlayerMap().containsKey(idSeeker)) {
      // Add seeker
      Player player = GameManager.getInstance().getPlayerMap().get(idSeeker);
      player.setSeeker(true);
      GameManager.getInstance().getPlayerMap().replace(idSeeker, player);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns false outside phase 0 or with no elector; otherwise it resends an elector through the
   * startGame REST call without clearing seekers or participants.
   */
  public boolean resetElector() {
    if (GameManager.getInstance().getGamePhase() == 0) {
      // Get first elector
      int electorId = GameManagerUtils.getFirstElector();
      if (electorId != -1) {
        // Send elector
        GameManager.getInstance().getPlayerRestClient().startGame(electorId);
        // log elector sent
        _log.info("[GAME PHASE - ELECTION] : PHASE 0 RESET ELECTOR SENT");
        return true;
      }
    }
    return false;
  }

  /**
   * Holding newPlayerLock makes the completeness check and the phase switch one step for every
   * other holder of that lock. Returns 0 after setting phase 1 and broadcasting its start, or -1
   * after restarting the election.
   */
  public int askPhaseOne() {
    // Synchronized the thread
    synchronized (GameManagerUtils.newPlayerLock) {
      // Check if election phase is completed
      if (GameManagerUtils.checkElectionComplete()) {
        // Go to phase 1
        _log.info("[PHASE 1 - GAME] : Phase 1 started...");
        GameManager.getInstance().setGamePhase(1);
        GameManager.getInstance().getPhaseController().startPhase1();
        return 0;
      } else {
        // Restart election
        _log.info("ELECTION RESET - RESTARTING ELECTION");
        GameManager.getInstance().getPhaseController().restartElection();
        return -1;
      }
    }
  }

  public void resetElection() {
    synchronized (GameManagerUtils.newPlayerLock) {
      // Restart election
      GameManager.getInstance().getPhaseController().restartElection();
    }
  }


  /**
   * QoS 2 asks the broker for exactly-once delivery; incoming status messages are handled in
   * MQTTServer's callback.
   */
  public void subscribeToPlayerStatus() {
    // Subscribe to player status
    mqttClient.subscribe("game/player/status", 2);
  }

  public void startPhase1() {
    // Send start phase 1
    GameManager.getInstance().getPlayerRestClient().startPhase1("Phase 1 Started");
  }

  public void subscribeToNewPlayerPos() {
    // Subscribe to new player position
    mqttClient.subscribe("game/player/sendposition", 2);
  }

  /**
   * Ids not in the player map are ignored without any log.
   */
  public void markAsParticipant(int id) {
    synchronized(GameManagerUtils.participantLock) {
      // Mark as participant
      if (GameManager.getInstance().getPlayerMap().containsKey(id)) {
        GameManager.getInstance().getPlayerMap().get(id).setElectionParticipant(true);
      }
    }
  }

  public boolean isPlayerRemoved() {
    return playerRemoved;
  }

  public void setPlayerRemoved(boolean playerRemoved) {
    this.playerRemoved = playerRemoved;
  }

  public int getnPlayerRemovedResponse() {
    return nPlayerRemovedResponse;
  }

  public void setnPlayerRemovedResponse(int nPlayerRemovedResponse) {
    this.nPlayerRemovedResponse = nPlayerRemovedResponse;
  }

  public int getnPlayerRemovedRequest() {
    return nPlayerRemovedRequest;
  }

  public void setnPlayerRemovedRequest(int nPlayerRemovedRequest) {
    this.nPlayerRemovedRequest = nPlayerRemovedRequest;
  }

  public int getnPlayerJoined() {
    return nPlayerJoined;
  }

  public void setnPlayerJoined(int nPlayerJoined) {
    this.nPlayerJoined = nPlayerJoined;
  }
}
