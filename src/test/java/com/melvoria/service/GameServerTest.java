package com.melvoria.service;

import com.melvoria.GameProcesses;
import com.melvoria.config.MQTTConfig;
import com.melvoria.config.TopicEndpoints;
import com.melvoria.controller.GameManager;
import com.melvoria.model.GameBoard;
import com.melvoria.model.Player;
import com.melvoria.util.GameManagerUtils;
import com.sun.jersey.api.client.ClientResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MediaType;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The player against the stand-in game server, and the server's REST -> MQTT bridge on 1338. */
class GameServerTest {
    private static GameProcesses server;

    @BeforeAll
    static void startServer() throws Exception {
        server = GameProcesses.gameServer();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @Test
    void joinLobbyRegistersThePlayerAndStartsItsP2PServer() throws InterruptedException {
        // joinLobby returns the status text, the same text the menu shows in its dialog.
        assertEquals("Joined Lobby", GameManager.getInstance().joinLobby());

        Player me = GameManagerUtils.getPlayer();
        assertTrue(me.getId() > 0);
        // A new GameBoard is used only to ask whether the start cell is a home-base cell, and it
        // must not be.
        assertFalse(new GameBoard().isHomeBase(me.getPosition().getX(), me.getPosition().getY()));
        assertTrue(GameManagerUtils.getPlayerController().getPlayersInGame().containsKey(me.getId()));
        // The P2P server listens on 5000 + id, so id 4 uses 5004. The loop polls for up to 5 s.
        for (int i = 0; i < 50 && !GameProcesses.listening(5000 + me.getId()); i++) {
            Thread.sleep(100);
        }
        assertTrue(GameProcesses.listening(5000 + me.getId()));
    }

    @Test
    void startGamePostedTo1338IsPublishedOnGameStart() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The subscriber connects before the POST is sent. A message published before the
        // subscription is in place would be missed.
        MqttClient subscriber = new MqttClient(MQTTConfig.BROKER_URL, MqttClient.generateClientId(), new MemoryPersistence());
        subscriber.connect();
        // The payload bytes are decoded with the platform charset, which is enough for the digits
        // 42.
        subscriber.subscribe(TopicEndpoints.GAME_START, 2, (topic, message) -> received.add(new String(message.getPayload())));

        // The body is the bare int 42 sent as JSON.
        ClientResponse response = RestClient_Server.getWebResource().path("player/start_game")
                .type(MediaType.APPLICATION_JSON).post(ClientResponse.class, 42);

        assertEquals(200, response.getStatus());
        // The bridge passes the body on unchanged, so the text is "42". poll returns null after 5
        // s, and the check then fails.
        assertEquals("42", received.poll(5, TimeUnit.SECONDS));
        subscriber.disconnect();
    }
}
