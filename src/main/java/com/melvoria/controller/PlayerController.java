package com.melvoria.controller;

import com.google.gson.JsonObject;
import com.melvoria.model.Player;
import com.melvoria.model.PlayerPosition;
import com.melvoria.service.PlayerRestClient;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.GameConfig.GAME_PHASE1;
import static com.melvoria.config.GameConfig.INITIAL_PORT;
import static com.melvoria.config.MessageCodes.KO_ADD_PLAYER;
import static com.melvoria.config.MessageCodes.KO_GET_PLAYERS_INFO;
import static com.melvoria.config.MessageCodes.KO_JOINED_LOBBY;
import static com.melvoria.config.MessageCodes.KO_QUIT_GAME;
import static com.melvoria.config.MessageCodes.OK_JOINED_LOBBY;
import static com.melvoria.config.MessageCodes.OK_QUIT_GAME;
import static com.melvoria.config.PlayerConfig.DEFAULT_NAME;

/**
 * Holds the local player and the map of players in the game keyed by player id, and wraps the REST
 * calls to the game server for lobby, election and measurement steps.
 */
public class PlayerController {
  private static final Logger _log = LoggerFactory.getLogger(PlayerController.class);

  private final PlayerRestClient playerRestClient;
  private Player player;
  private Map<Integer, Player> playersInGame;
  private Map<Integer, Player> playersInGameTmp;
  private SmartwatchController smartwatchController;

  public PlayerController() {
    this.playerRestClient = new PlayerRestClient();
    this.playersInGame = new HashMap<>();

    // the local player, id -1 until one is generated
    this.player = new Player();
    // quitGame treats -1 as never registered and returns null without contacting the server.
    this.player.setId(-1);

    smartwatchController = new SmartwatchController();
    this.playersInGameTmp = new HashMap<>();
  }

  /** Adds the player to the server, loads the players in game and starts the heart rate sensor */
  public String joinLobby() {
    try {
      // Registration comes first because the server answers it with this player's starting
      // position; the player list is loaded only after that succeeds.
      if (addPlayer()) {

        if (updatePlayersInGame()) {
          // Start Heart Rate Sensor
          startHeartRateSensor();
          return OK_JOINED_LOBBY;
        } else {
          return KO_GET_PLAYERS_INFO;
        }
      } else {
        return KO_ADD_PLAYER;
      }
    } catch (IOException e) {
      _log.error(Arrays.toString(e.getStackTrace()));
    }
    // Reached only when the player list body cannot be read or parsed.
    return KO_JOINED_LOBBY;
  }

  public void startHeartRateSensor() {
    Thread sensorThread = new Thread(smartwatchController);
    sensorThread.start();
  }

  public boolean addPlayer() {
    ClientResponse response = playerRestClient.addPlayer(player);
    // Only status 200 counts as success; its body is the position assigned by the server.
    if (response.getStatus() == 200) {
      PlayerPosition position = response.getEntity(PlayerPosition.class);
      player.setPosition(position);
      return true;
    }
    return false;
  }

  public boolean updatePlayersInGame() throws IOException {
    ClientResponse response = playerRestClient.getPlayersInformation();
    if (response.getStatus() == 200) {
      // Replaces the whole map, so players added earlier through addNewPlayerInGame are dropped
      // unless the server lists them too.
      this.playersInGame = fromJsonToPlayerList(response);
      return true;
    }
    return false;
  }

  public Map<Integer, Player> showPlayersInGame() throws IOException {
    ClientResponse response = playerRestClient.getPlayersInformation();
    if (response.getStatus() == 200) {
      return this.fromJsonToPlayerList(response);
    }
    // Returns null on any non-200 status, so callers must check; playersInGame is left unchanged
    // here.
    return null;
  }

  public Map<Integer, Player> getPlayersInGameTmp() {
    return playersInGameTmp;
  }

  public void setPlayersInGameTmp(Map<Integer, Player> playersInGameTmp) {
    this.playersInGameTmp = playersInGameTmp;
  }

  /**
   * Expects a JSON object keyed by player id, e.g. {"3": {...}} gives the map key 3. A malformed
   * body throws IOException.
   */
  public Map<Integer, Player> fromJsonToPlayerList(ClientResponse response) throws IOException {
    String jsonResponse = response.getEntity(String.class);
    _log.debug("Player list: {}", jsonResponse);
    ObjectMapper mapper = playerRestClient.getObjectMapper();
    return mapper.readValue(
        jsonResponse,
        mapper.getTypeFactory().constructMapType(Map.class, Integer.class, Player.class));
  }

  public String quitGame() {
    // Disconnect from MQTT
    GameManager.getInstance().getMqttController().disconnect();

    // MQTT is already disconnected at this point, even when this returns null.
    if (GameManagerUtils.getPlayer().getId() == -1) {
      return null;
    }

    // The second argument is the player count minus one, e.g. 4 players in the map sends 3.
    ClientResponse response =
        playerRestClient.deletePlayer(
            player.getId(), GameManagerUtils.getPlayerController().getPlayersInGame().size() - 1);

    // Notify to all other player that this player has left the game
    GameManagerUtils.getPlayerP2PController().sendQuitGame();

    // Stop the server listening for incoming messages
    GameManagerUtils.getPlayerP2PController().stopServer();

    // Peers have already been notified and the P2P server stopped, whichever status the delete
    // returned.
    if (response.getStatus() == 200) {
      return OK_QUIT_GAME;
    } else {
      return KO_QUIT_GAME;
    }
  }

  public ClientResponse generatePlayerId() {
    return playerRestClient.getNewPlayerId();
  }

  public void generateNewPlayer() {
    // Throws NumberFormatException if the response body is not a plain integer.
    int playerId = Integer.parseInt(generatePlayerId().getEntity(String.class));
    // generate new id, set player port and default name
    player.setId(playerId);
    player.setName(DEFAULT_NAME + playerId);
    // Each id gets its own port, e.g. id 7 listens on 5007.
    player.setListeningPort(INITIAL_PORT + playerId);
    // -1 is the status SeekerMovementTask treats as a hider that can be tagged.
    player.setStatus(-1);
  }

  public void addNewPlayerInGame(Player player) {
    // Serializes concurrent additions. An announcement carrying the local player's own id is
    // ignored.
    synchronized (PlayerUtils.newPlayerLock) {
      if (this.player.getId() != player.getId()) {
        playersInGame.put(player.getId(), player);
        _log.info("New Player Added to the Game with id {}", player.getId());

        // refresh grid of the player added so that other player would see him
        GameManager.getInstance().getMenuController().refreshGrid();
      }
    }
  }

  public void removePlayer(int idPlayer) {
    // An unknown id is a no-op.
    if (playersInGame.containsKey(idPlayer)) {
      playersInGame.remove(idPlayer);
      _log.info("Removed player with id {}", idPlayer);
    }
  }

  public Map<Integer, Player> getPlayersInGame() {
    return playersInGame;
  }

  /* PHASE -1 -> LOBBY */
  public void askStartGame() {
    // Call ask start game service
    _log.info("[PHASE -1 - LOBBY] : Asking Start Game");
    ClientResponse response = playerRestClient.askStartGame();

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE -1 - LOBBY] : Starting Game...");
    } else {
      // Received -1 if not enough players in game, 2 if game already started, 0 if election
      // running.
      int errorCode = Integer.parseInt(response.getEntity(String.class));
      // The body must be numeric; codes other than -1, 2 and 0 are silently ignored.
      if (errorCode == -1) {
        _log.warn("[PHASE -1 - LOBBY] : Minimum number of Player not reached");
      } else if (errorCode == 2) {
        _log.warn("[PHASE 1 - GAME] : Game is already running");

        // Update the game status to game in progress
        GameManager.getInstance().setGamePhase(GAME_PHASE1);

        // Enter game and start movement
        if (!GameManagerUtils.getMovementController().isStarted()) {
          GameManagerUtils.enterGame();
          GameManagerUtils.getMovementController().startMovement();
        }

      } else if (errorCode == 0) {
        _log.warn("[PHASE 0 - ELECTION] : Election in progress");
      }
    }
  }

  /* PHASE 0 -> ELECTION */
  public void askNewElector() {
    // Call ask new Elector service
    _log.info("[PHASE 0 - ELECTION] : Asking New Elector");
    ClientResponse response = playerRestClient.askNewElector();

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 0 - ELECTION] : New Elector Sent...");
    } else {
      _log.warn("[PHASE 0 - ELECTION] : Maximum Number of Seekers Reached");
    }
  }

  /* PHASE 0 -> Distributed ELECTION */
  public void addSeeker(int idSeeker) {
    // Send the new seeker to Server
    _log.info("[PHASE 0 - ELECTION] : Sending new Seeker to Server");
    ClientResponse response = playerRestClient.addSeeker(idSeeker);

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 0 - ELECTION] : New Seeker Sent...");
    } else {
      _log.error("[PHASE 0 - ELECTION] : Error Adding Seeker to Server");
    }
  }

  /* PHASE 0 -> Restart ELECTION */
  public void resetElection() {
    // Send the election reset to Server
    _log.info("[PHASE 0 - RESET] : Resetting seeker on Server");
    ClientResponse response = playerRestClient.resetElection();

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 0 - ELECTION] : Reset Seekers Sent...");
    } else {
      _log.error("[PHASE 0 - ELECTION] : Error Resetting Seekers to Server");
    }
  }

  /* When a player has just quit the game but there is an election that didn't save the participants */
  /* PHASE 0 -> FORCE Restart ELECTION */
  public void quitResetElection() {
    // Send the forced election reset to Server
    _log.info("[PHASE 0 - RESET] : Player has quit try to resetting seeker on Server");
    ClientResponse response = playerRestClient.quitResetElection();

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 0 - ELECTION] : Reset Seekers Sent...");
    } else {
      _log.error("[PHASE 0 - ELECTION] : Error Resetting Seekers to Server");
    }
  }

  /* PHASE 1 -> Send Measurements */
  public void sendMeasurements(String measurements) {
    // Send the new measurements to Server
    _log.debug("[PHASE 1 - SENSOR] : Sending new Measurements to Server");
    ClientResponse response = playerRestClient.sendMeasurements(measurements);

    // Check the response
    if (response.getStatus() == 200) {
      _log.debug("[PHASE 1 - SENSOR] : Measurements sent...");
    } else {
      _log.error("[PHASE 1 - SENSOR] : Error sending measurements to Server");
    }
  }

  /* PHASE 0 -> Phase 1 */
  public void askPhase1() {
    // Call ask phase 1 service
    ClientResponse response = playerRestClient.askPhase1();

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 0 - PHASE 1] : Phase1 Sent...");
    } else {
      // Only the body "-1" means a restart; any other failure body is logged as an incomplete
      // election.
      if (response.getEntity(String.class).equals("-1")) {
        // the election has been restarted
        _log.info("Election Restarted");
      } else {
        // the election is not complete yet
        _log.error("[PHASE 0 - PHASE 1] : Election not complete");
      }
    }
  }

  public void resetElectionProgress() {
    _log.info("[PHASE 0 - ELECTION] : Clear Old Election Progress");

    // Inside the loop, the local variable player shadows the field, so the two lines after the
    // loop clear the local player's own flags.
    for (Map.Entry<Integer, Player> entry : playersInGame.entrySet()) {
      Player player = entry.getValue();
      player.setSeeker(false);
      player.setElectionParticipant(false);
    }

    player.setSeeker(false);
    player.setElectionParticipant(false);
  }

  public void cleanParticipants() {
    for (Map.Entry<Integer, Player> entry : playersInGame.entrySet()) {
      Player player = entry.getValue();
      player.setElectionParticipant(false);
    }

    // Here player is the field again, i.e. the local player.
    player.setElectionParticipant(false);
  }

  public Player getPlayer() {
    return player;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }

  public void setNewPosFromJson(JsonObject json) {
    // get id of player who triggered the movement
    int idPlayer = Integer.parseInt(json.get("id").getAsString());
    _log.debug("Updating position for player :" + idPlayer);
    // Moves from ids not in the map are ignored; the two setters below rely on this check.
    if (playersInGame.containsKey(idPlayer)) {
      // A seeker's client runs SeekerMovementTask, which holds seekerLock for its whole loop. For
      // that reason, seekers and seeker clients use the lock-free path.
      if (playersInGame.get(idPlayer).isSeeker()) {
        // a seeker has moved so update his position for all players
        setNewSeekerPosFromJson(json);
      } else if (GameManagerUtils.getPlayer().isSeeker()) {
        // I'm a seeker so update the position without the seeker lock
        setNewSeekerPosFromJson(json);
      } else {
        // a hider has moved, update his position under the seeker lock
        setNewHiderPosFromJson(json);
      }
    }
  }

  public void sendParticipant(int idParticipant) {
    // Send the participant to Server
    ClientResponse response = playerRestClient.sendParticipant(idParticipant);

    // Check the response
    if (response.getStatus() == 200) {
      _log.info("[PHASE 1 - PARTICIPANT] : Participant sent...");
    } else {
      _log.info("[PHASE 1 - PARTICIPANT] : Error sending participant to Server");
    }
  }

  /**
   * Waits on seekerLock. On a client whose SeekerMovementTask is running, this blocks until that
   * task stops.
   */
  public void setNewHiderPosFromJson(JsonObject json) {
    // Lock this method for the seeker
    synchronized (GameManagerUtils.seekerLock) {
      // get id of player who triggered the movement
      int idPlayer = Integer.parseInt(json.get("id").getAsString());
      // if its not my movement
      if (idPlayer != player.getId()) {
        PlayerPosition newPos =
            new PlayerPosition(json.get("posX").getAsInt(), json.get("posY").getAsInt());
        playersInGame.get(idPlayer).setPosition(newPos);
      } else {
        // update my position with the computed new one
        PlayerPosition newPos =
            new PlayerPosition(json.get("posX").getAsInt(), json.get("posY").getAsInt());
        // The map entry and the local player object are updated separately, because both are read
        // elsewhere for the own position.
        playersInGame.get(idPlayer).setPosition(newPos);
        // also update position of the saved playerController position
        GameManagerUtils.getPlayer().setPosition(newPos);
      }

      // refresh the grid with the new updated data
      GameManagerUtils.getMenuController().refreshGrid();
    }
  }

  public void setNewSeekerPosFromJson(JsonObject json) {
    // get id of player who triggered the movement
    int idPlayer = Integer.parseInt(json.get("id").getAsString());
    // if its not my movement
    if (idPlayer != player.getId()) {
      PlayerPosition newPos =
          new PlayerPosition(json.get("posX").getAsInt(), json.get("posY").getAsInt());
      playersInGame.get(idPlayer).setPosition(newPos);
    } else {
      // update my position with the computed new one

      PlayerPosition newPos =
          new PlayerPosition(json.get("posX").getAsInt(), json.get("posY").getAsInt());
      playersInGame.get(idPlayer).setPosition(newPos);
      // also update position of the saved playerController position
      GameManagerUtils.getPlayer().setPosition(newPos);
    }

    // refresh the grid with the new updated data
    GameManagerUtils.getMenuController().refreshGrid();
  }
}
