/*
 * Wraps a Paho MQTT client for a local broker; the constructor connects at once and installs a
 * callback that routes incoming messages by topic. Position messages are parsed as JSON and handed
 * to PlayerUtils, status messages update the matching player in the GameManager map, and other
 * topics are logged. subscribe, publish and disconnect forward to the client and log any
 * MqttException rather than throwing it.
 */
package com.melvoria.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvoria.controller.GameManager;
import com.melvoria.model.Player;
import com.melvoria.util.PlayerUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MQTTServer {

  private static final String BROKER_URL = "tcp://localhost:1883";
  /**
   * Static, so each new instance overwrites the id generated by the previous one.
   */
  private static String MQTT_ID;

  private MqttClient client;
  private static final Logger _log = LoggerFactory.getLogger(MQTTServer.class);




  private final Gson gson;
  public MQTTServer() {

    // A random client id lets several instances share the broker, since MQTT brokers drop an
    // existing connection when another client connects with the same id.
    MQTT_ID = MqttClient.generateClientId();

    gson = new Gson();

    try {
      client = new MqttClient(BROKER_URL, MQTT_ID);
      MqttConnectOptions options = new MqttConnectOptions();
      // With a clean session the broker keeps no subscriptions across connections, so they must be
      // made again after each connect.
      options.setCleanSession(true);

      client.setCallback(new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
          _log.error("Connection lost: {}", throwable.getMessage());
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
          // Decodes with the platform default charset, matching the getBytes call in publish.
          String receivedMessage = new String(mqttMessage.getPayload());
          _log.debug("Message arrived. Topic: " + topic + " Message: " + receivedMessage);

          switch (topic) {
            case "game/player/sendposition":
              // Each branch catches its own exceptions because an exception escaping
              // messageArrived makes Paho shut the client down.
              try {
                JsonObject playerDiscovery =
                    gson.fromJson(receivedMessage, JsonObject.class);

                boolean posUpdated = PlayerUtils.setNewPlayerPosFromJson(playerDiscovery);
                if (!posUpdated) {
                  _log.info("Position not updated");
                }
              } catch (Exception e) {
                _log.info("Error: " + e);
              }
              break;
            case "game/player/status":
              try {
                // Parse json string
                JsonObject status =
                    gson.fromJson(receivedMessage, JsonObject.class);
                // Retrieve the idPlayer from the json
                int hiderId = status.get("hiderId").getAsInt();
                // Both hiderId and status must be present numeric fields; a missing one makes get
                // return null, and the resulting exception is only logged.
                int gameStatus = status.get("status").getAsInt();
                // Retrieve the  player from the list
                Player player = GameManager.getInstance().getPlayerMap().get(hiderId);
                // Ids not in the player map are logged and otherwise ignored.
                if (player != null) {
                  player.setStatus(gameStatus);
                } else {
                  _log.warn("Unknown player: " + hiderId);
                }
              } catch (Exception e) {
                _log.info("Error: " + e);
              }
              break;
            default:
              _log.warn("Unknown topic: " + topic);
              break;
          }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
          _log.info("Delivery complete");
        }
      });

      // The callback is installed before connecting so that it is in place for the first delivered
      // message.
      client.connect(options);
      _log.info("Connected to broker: " + BROKER_URL);

    } catch (MqttException e) {
      _log.error("Exception: {}" , e.getMessage());
    }
  }

  public void subscribe(String topic, int qos) {
    try {
      client.subscribe(topic, qos);
      _log.info("Subscribed to topic: " + topic + " with QoS: " + qos);
    } catch (MqttException e) {
      _log.error("Exception: {}" , e.getMessage());
    }
  }

  public void publish(String topic, String message) {
    try {
      MqttMessage msg = new MqttMessage(message.getBytes());
      // Every published message uses QoS 2, exactly-once delivery.
      msg.setQos(2);
      client.publish(topic, msg);
      _log.info("Message published");
    } catch (MqttException e) {
      _log.error("Exception: {}" , e.getMessage());
    }
  }

  public void disconnect() {
    try {
      client.disconnect();
      _log.info("Disconnected from broker");
    } catch (MqttException e) {
      _log.error("Exception: {}" , e.getMessage());
    }
  }
}
