/*
 * Human-readable success (OK) and error (KO) texts for adding players, reading player info,
 * joining the lobby and quitting the game.
 */
package com.melvoria.config;

/**
 * Constants per als missatges d'exit i error del joc.
 */
public class MessageCodes {
    public static final String KO_ADD_PLAYER = "Error Adding Player";
    public static final String KO_GET_PLAYERS_INFO = "Error Get Player Info";
    public static final String OK_JOINED_LOBBY = "Joined Lobby";
    public static final String KO_JOINED_LOBBY = "Error Joining Lobby";
    public static final String OK_QUIT_GAME = "Quit Game";
    public static final String KO_QUIT_GAME = "Error Quit Game";
}
