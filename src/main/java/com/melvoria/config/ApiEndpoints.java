/*
 * Holds the relative REST paths for player and game-flow requests, and the host, port and base
 * address of the API server they sit under.
 */
package com.melvoria.config;

/**
 * Constants per al servidor API.
 * Defineix les rutes utilitzades per la comunicacio amb la API REST
 */
public class ApiEndpoints {
    public static final String ADD_PLAYER = "player/add";
    /**
     * The %d placeholder takes a player id, for example through String.format, so id 7 gives
     * player/remove/7; FIND_PLAYER works the same way.
     */
    public static final String REMOVE_PLAYER = "player/remove/%d";
    public static final String FIND_ALL_PLAYER = "player/find_all";
    public static final String FIND_PLAYER = "player/find/%d";
    public static final String GENERATE_PLAYER_ID = "player/generate_id";
    public static final String ASK_START = "player/ask_start";
    public static final String ASK_ELECTOR = "player/ask_elector";
    public static final String ASK_PHASE1 = "player/ask_phase1";
    public static final String ASK_RESET_ELECTOR = "player/ask_reset_elector";
    public static final String ADD_SEEKER = "player/add_seeker";
    public static final String RESET_ELECTION = "player/reset_election";
    public static final String QUIT_RESET_ELECTION = "player/quit_reset_election";
    public static final String SEND_MEASUREMENTS = "player/send_measurements";
    public static final String SEND_PARTICIPANT = "player/send_participant";

    // CONNECTION BETWEEN SERVER AND CLIENT
    public static final String SERVER_HOST = "localhost";
    public static final String SERVER_PORT = "1337";
    /**
     * Concatenated from the scheme, host, port and an /api suffix when the class loads, so
     * changing SERVER_HOST or SERVER_PORT changes it; the paths above carry no leading slash, so a
     * separator is needed when joining them on.
     */
    public static final String BASE_URL = "http://" + SERVER_HOST + ":" + SERVER_PORT + "/api";
}
