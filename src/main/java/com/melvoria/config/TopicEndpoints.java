/*
 * Names the MQTT topics the client publishes to and subscribes on; all sit under the game/ prefix,
 * with per-player traffic under game/player/.
 */
package com.melvoria.config;

/**
 * Constants per als noms dels topics.
 * Defineix els canals de comunicacio a traves dels temes
 */
public class TopicEndpoints {
    public static final String GAME_NOTIFICATIONS = "game/notifications";
    public static final String GAME_START = "game/start";
    public static final String GAME_RESTART = "game/restart";
    public static final String GAME_ELECTOR = "game/elector";
    /**
     * This constant maps to the phase1 topic, which MQTTController uses to announce that the
     * election is over and play begins.
     */
    public static final String GAME_PHASE_GAME = "game/phase1";
    public static final String PLAYER_NOTIFICATIONS = "game/player/messages";
    public static final String PLAYER_SENDPLAYER = "game/player/sendplayer";
    public static final String PLAYER_STATUS = "game/player/status";
    public static final String PLAYER_SENDPOSITION = "game/player/sendposition";
    public static final String PLAYER_QUITGAME = "game/player/quitgame";
}
