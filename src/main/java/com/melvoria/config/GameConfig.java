/*
 * Game-wide constants: a 9 by 9 default board size, the phase name strings (GameManager starts in
 * the lobby one), a base port number, the local host name and the MQTT broker address.
 */
package com.melvoria.config;

/**
 * Constants de la configuracio del joc.
 */
public class GameConfig {
    public static final int DEFAULT_HEIGHT_BOARD = 9;
    public static final int DEFAULT_WIDTH_BOARD = 9;
    public static final String GAME_PHASE_LOBBY = "phaseLobby";
    public static final String GAME_PHASE0 = "phase0";
    public static final String GAME_PHASE1 = "phase1";
    public static final String GAME_PHASE2 = "phase2";
    public static final int INITIAL_PORT = 5000;
    public static final String HOST_ADDRESS = "localhost";
    public static final String BROKER_URL = "tcp://localhost:1883";
}
