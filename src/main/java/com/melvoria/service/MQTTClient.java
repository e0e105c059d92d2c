/*
 * Connects this player to the MQTT broker and turns incoming game messages into calls on the
 * game's controllers. The constructor registers the callback before connecting, and callers then
 * subscribe to topics; messageArrived dispatches on the topic, so a topic that is not subscribed
 * to never reaches it. Player and position payloads are Gson JSON, the elector and quit messages
 * carry a plain integer player id, and notifications are free text kept in a bounded list.
 * Outgoing messages go through publish at QoS 2, and publishPlayer serializes a Player with the
 * same Gson instance used for parsing.
 */
package com.melvoria.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvoria.controller.GameManager;
import com.melvoria.model.Player;
import com.melvoria.util.GameManagerUtils;
import com.melvoria.util.PlayerUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.melvoria.config.GameConfig.GAME_PHASE0;
import static com.melvoria.config.GameConfig.GAME_PHASE1;
import static com.melvoria.config.MQTTConfig.BROKER_URL;
import static com.melvoria.config.TopicEndpoints.GAME_ELECTOR;
import static com.melvoria.config.TopicEndpoints.GAME_NOTIFICATIONS;
import static com.melvoria.config.TopicEndpoints.GAME_PHASE_GAME;
import static com.melvoria.config.TopicEndpoints.GAME_RESTART;
import static com.melvoria.config.TopicEndpoints.GAME_START;
import static com.melvoria.config.TopicEndpoints.PLAYER_QUITGAME;
import static com.melvoria.config.TopicEndpoints.PLAYER_SENDPLAYER;
import static com.melvoria.config.TopicEndpoints.PLAYER_SENDPOSITION;

public class MQTTClient {
    private MqttClient client;
    /**
     * Static, yet set by every constructor call, so the last instance created decides its value.
     */
    private static String MQTT_ID;
    private static final Logger _log = LoggerFactory.getLogger(MQTTClient.class);
    /**
     * Used both to parse incoming Player and position payloads and to serialize outgoing players.
     */
    private final Gson gson;

    public MQTTClient() {
        MQTT_ID = MqttClient.generateClientId();
        gson = new Gson();
        try {
            client = new MqttClient(BROKER_URL, MQTT_ID);
            MqttConnectOptions options = new MqttConnectOptions();
            // A clean session keeps no subscriptions or queued messages from an earlier
            // connection, so topics must be subscribed after each connect.
            options.setCleanSession(true);

            client.setCallback(new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause) {
                    // Only logged: automatic reconnect is not enabled in the options, so the
                    // client stays disconnected.
                    _log.error("Connection lost: {}", cause.getMessage());
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // Decoded with the platform default charset, the same one publish uses through
                    // getBytes.
                    String receivedMessage = new String(message.getPayload());
                    _log.debug("Message arrived. Topic: {} Message: {}", topic, receivedMessage);

                    // Case labels must be compile-time String constants, so the imported topic
                    // names are constant fields. Most cases catch their own exceptions, since an
                    // exception thrown out of messageArrived makes Paho shut the client down.
                    switch (topic) {
                        case PLAYER_SENDPLAYER:
                            try {
                                _log.debug("[SEND PLAYER] Notification received: {}", receivedMessage);
                                Player player = gson.fromJson(receivedMessage, Player.class);
                                GameManagerUtils.getPlayerController().addNewPlayerInGame(player);
                                // New arrivals are flagged only while the game is in phase 0; in
                                // phase 1 the player is still added, but the flag is left alone.
                                if (GameManager.getInstance().getGamePhase().equals(GAME_PHASE0)) {
                                    GameManager.getInstance().setNewPlayer(true);
                                }
                            } catch (Exception e) {
                                _log.error("Error while adding new player in game: " + e);
                            }
                            break;
                        case PLAYER_QUITGAME:
                            try {
                                _log.info("[PLAYER QUIT] Notification received: {}", receivedMessage);
                                // A non-numeric payload throws NumberFormatException, which the
                                // catch below logs, and no player is removed.
                                int playerId = Integer.parseInt(receivedMessage);
                                GameManagerUtils.getPlayerController().removePlayer(playerId);
                            } catch (Exception e) {
                                _log.error("Error while removing player from game: " + e);
                            }
                            break;
                        case GAME_NOTIFICATIONS:
                            _log.info("Notification received: " + receivedMessage);
                            GameManagerUtils.getGameManager().getMessageList().add(receivedMessage);
                            // Adding and then trimming keeps at most 18 messages: with 18 stored,
                            // the add makes 19, which meets the bound and drops the oldest at
                            // index 0.
                            if (GameManagerUtils.getGameManager().getMessageList().size() >= 19) {
                                GameManagerUtils.getGameManager().getMessageList().remove(0);
                            }
                            GameManagerUtils.getMenuController().refreshGrid();
                            break;
                        case GAME_START:
                            try {
                                _log.info("[GAME START] Notification received: {}", receivedMessage);
                                // The phase is set on every player, but only the one whose id
                                // matches the payload marks everyone as a participant.
                                GameManager.getInstance().setGamePhase(GAME_PHASE0);
                                int startElectorId = Integer.parseInt(receivedMessage);
                                if (startElectorId == GameManagerUtils.getPlayer().getId()) {
                                    GameManagerUtils.getPlayerP2PController().markAllAsParticipate();
                                }
                            } catch (Exception e) {
                                _log.error("Error while starting first election: " + e);
                            }
                            break;
                        case GAME_RESTART:
                            try {
                                _log.info("[GAME RESTART] Notification received: {}", receivedMessage);
                                _log.info("ELECTION RESTARTED , CLEANING ALL OLD ELECTION PROGRESS");
                                int elector = Integer.parseInt(receivedMessage);
                                // Only the named elector zeroes PlayerUtils.resetResponses and
                                // restarts the election; the others just log.
                                if (elector == GameManagerUtils.getPlayer().getId()) {
                                    PlayerUtils.resetResponses = 0;
                                    _log.info("STARTING A NEW ELECTION");
                                    GameManagerUtils.getPlayerP2PController().resetElection();
                                }
                            } catch (Exception e) {
                                _log.error("Error while restarting election: " + e);
                            }
                            break;
                        case GAME_ELECTOR:
                            try {
                                _log.info("[GAME ELECTOR] Notification received: {}", receivedMessage);
                                int electorId = Integer.parseInt(receivedMessage);
                                // The same pattern applies: the message reaches every player, and
                                // only the matching id cleans participants and starts the next
                                // election.
                                if (electorId == GameManagerUtils.getPlayer().getId()) {
                                    _log.info("CLEAN PARTICIPANTS AND START NEW ELECTION");
                                    GameManagerUtils.getPlayerP2PController().cleanNextElection();
                                }
                            } catch (Exception e) {
                                _log.error("Error while starting next election: " + e);
                            }
                            break;
                        case GAME_PHASE_GAME:
                            try {
                                _log.debug("[GAME PHASE 1] Notification received: {}", receivedMessage);
                                GameManager.getInstance().setGamePhase(GAME_PHASE1);
                                // Guards against repeated phase-1 messages, so the game is entered
                                // and movement started only while movement is not yet running.
                                if (!GameManagerUtils.getMovementController().isStarted()) {
                                    _log.info("GAME PHASE 1 STARTED");
                                    GameManagerUtils.enterGame();
                                    GameManagerUtils.getMovementController().startMovement();
                                }
                            } catch (Exception e) {
                                _log.error("Error while display game / start movement: " + e);
                            }
                            break;
                        case PLAYER_SENDPOSITION:
                            try {
                                _log.debug("[SEND POSITION] Notification received: {}", receivedMessage);
                                // Parsed as a generic JsonObject and handed to the controller
                                // unchanged.
                                JsonObject jsonObject = gson.fromJson(receivedMessage, JsonObject.class);
                                GameManagerUtils.getPlayerController().setNewPosFromJson(jsonObject);
                            } catch (Exception e) {
                                _log.error("Error while update pos / update grid: " + e);
                            }
                            break;
                        default:
                            _log.warn("Unknown topic: " + topic);
                    }
                }



                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    _log.debug("Delivery complete");
                }
            });
            // Connection and callback errors alike end in the catch, which only logs, leaving
            // client unconnected, or null if the MqttClient constructor itself failed.
            client.connect(options);
            _log.info("Connected to broker: " + BROKER_URL);
        } catch (MqttException e) {
            _log.error("Exception: {}", e.getMessage());
        }
    }

    public void subscribe(String topic, int qos) {
        try {
            client.subscribe(topic, qos);
            _log.info("Subscribed to topic: " + topic + " with QoS: " + qos);
        } catch (MqttException e) {
            _log.error("Exception: {}", e.getMessage());
        }
    }

    public void publish(String topic, String message) {
        try {
            MqttMessage msg = new MqttMessage(message.getBytes());
            // QoS 2 asks for exactly-once delivery of each published message.
            msg.setQos(2);
            client.publish(topic, msg);
            _log.debug("Message published");
        } catch (MqttException e) {
            _log.error("Exception: {}", e.getMessage());
        }
    }

    public void publishPlayer(String topic, Player player) {
        String playerJson = gson.toJson(player);
        // The Player goes out as its Gson JSON, the same form the PLAYER_SENDPLAYER case parses
        // back with fromJson.
        publish(topic, playerJson);
    }

    public void disconnect() {
        try {
            client.disconnect();
            _log.info("Disconnected from broker");
        } catch (MqttException e) {
            _log.error("Exception: {}", e.getMessage());
        }
    }
}
