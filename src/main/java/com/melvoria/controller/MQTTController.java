package com.melvoria.controller;

import com.google.gson.JsonObject;
import com.melvoria.model.Player;
import com.melvoria.service.MQTTClient;

import static com.melvoria.config.TopicEndpoints.GAME_ELECTOR;
import static com.melvoria.config.TopicEndpoints.GAME_NOTIFICATIONS;
import static com.melvoria.config.TopicEndpoints.GAME_PHASE_GAME;
import static com.melvoria.config.TopicEndpoints.GAME_RESTART;
import static com.melvoria.config.TopicEndpoints.GAME_START;
import static com.melvoria.config.TopicEndpoints.PLAYER_NOTIFICATIONS;
import static com.melvoria.config.TopicEndpoints.PLAYER_QUITGAME;
import static com.melvoria.config.TopicEndpoints.PLAYER_SENDPLAYER;
import static com.melvoria.config.TopicEndpoints.PLAYER_SENDPOSITION;
import static com.melvoria.config.TopicEndpoints.PLAYER_STATUS;

/**
 * Controlador de comunicacio MQTT.
 * Gestiona la publicacio i subscripcio a diferents topics del broker MQTT
 * per a la comunicacio entre jugadors i notificacions del joc.
 */
public class MQTTController {
    /**
     * Each controller owns one client. GameManager creates a single MQTTController, so every topic
     * below shares this connection.
     */
    private final MQTTClient mqttClient;

    //******************************************************************************************************************

    public MQTTController() {
        this.mqttClient = new MQTTClient();
    }

    //******************************************************************************************************************
    // METHODS PUBLISH
    //******************************************************************************************************************

    /**
     * Envia missatge a tots els jugadors (notificacions del sistema)
     */
    public void sendMessageToPlayers(String message) {
        // Publishes the same topic and payload as publishToGameNotifications.
        this.mqttClient.publish(GAME_NOTIFICATIONS, message);
    }

    /**
     * Envia informacio del nou jugador al grup
     */
    public void sendNewPlayerInGame(Player player) {
        this.mqttClient.publishPlayer(PLAYER_SENDPLAYER, player);
    }

    /**
     * Envia notificacio de sortida del joc
     */
    public void sendPlayerQuitGame(int id) {
        // The payload is the bare decimal id, e.g. id 7 is sent as "7".
        this.mqttClient.publish(PLAYER_QUITGAME, Integer.toString(id));
    }

    /**
     * Comparteix la posicio del jugador al grup
     */
    public void sendNewPlayerPos(JsonObject player) {
        // The payload is the JSON text produced by JsonObject.toString().
        this.mqttClient.publish(PLAYER_SENDPOSITION, player.toString());
    }

    /**
     * Envia l'estat del jugador
     */
    public void sendPlayerStatus(JsonObject json) {
        // This topic is published here but never subscribed to in this class.
        this.mqttClient.publish(PLAYER_STATUS, json.toString());
    }

    /**
     * Game server -> players (through PlayerRestServer): the first elector of a new game
     */
    public void sendStartGamePub(int electorId) {
        this.mqttClient.publish(GAME_START, Integer.toString(electorId));
    }

    /**
     * Game server -> players: the elector of the next election round
     */
    public void sendElector(int electorId) {
        this.mqttClient.publish(GAME_ELECTOR, Integer.toString(electorId));
    }

    /**
     * Game server -> players: the election is complete and the game starts
     */
    public void startPhase1(String started) {
        this.mqttClient.publish(GAME_PHASE_GAME, started);
    }

    /**
     * Game server -> players: the elector that restarts the election
     */
    public void restartElection(int electorId) {
        this.mqttClient.publish(GAME_RESTART, Integer.toString(electorId));
    }

    //******************************************************************************************************************
    // METHODS SUBSCRIBE
    //******************************************************************************************************************

    /**
     * Escolta canvis en les notificacions generals del joc
     */
    public void subscribeToGameNotifications() {
        // QoS 2 asks the broker for exactly-once delivery, the strongest MQTT level. Every
        // subscription in this class uses it.
        this.mqttClient.subscribe(GAME_NOTIFICATIONS, 2);
    }

    /**
     * Envia notificacions generals del joc
     */
    public void publishToGameNotifications(String message) {
        this.mqttClient.publish(GAME_NOTIFICATIONS, message);
    }

    /**
     * Escolta l'inici de nova partida
     */
    public void subscribeToGameStart() {
        this.mqttClient.subscribe(GAME_START, 2);
    }

    /**
     * Escolta reinicis de partida
     */
    public void subscribeToGameRestart() {
        this.mqttClient.subscribe(GAME_RESTART, 2);
    }

    /**
     * Escolta notificacions de sortides de jugadors
     */
    public void subscribeToPlayerQuitGame() {
        this.mqttClient.subscribe(PLAYER_QUITGAME, 2);
    }

    /**
     * Escolta notificacions d'eleccio electors
     */
    public void subscribeToNewElector() {
        this.mqttClient.subscribe(GAME_ELECTOR, 2);
    }

    /**
     * Escolta l'inici de la fase 1
     */
    public void subscribeToPhase1() {
        this.mqttClient.subscribe(GAME_PHASE_GAME, 2);
    }

    /**
     * Escolta notificacions d'entrada nous jugadors
     */
    public void subscribeToNewPlayerInGame() {
        this.mqttClient.subscribe(PLAYER_SENDPLAYER, 2);
    }

    /**
     * Escolta actualitzacions de posició de jugadors
     */
    public void subscribeToNewPlayerPos() {
        this.mqttClient.subscribe(PLAYER_SENDPOSITION, 2);
    }

    /**
     * Escolta missatges entre jugadors
     */
    public void subscribeToPlayerMessages() {
        // This topic is subscribed here but never published from this class.
        this.mqttClient.subscribe(PLAYER_NOTIFICATIONS, 2);
    }

    // ====================================================================
    // CLOSE ALL CONNECTIONS
    // ====================================================================

    public void disconnect() {
        // Closes the single shared client, which ends every subscription above.
        this.mqttClient.disconnect();
    }
}
