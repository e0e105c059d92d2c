package com.melvoria.config;

/**
 * Constants de la configuracio del jugador.
 */
public class PlayerConfig {
    public static final String DEFAULT_NAME = "Player_";
    /**
     * Both values are milliseconds and go straight to Thread.sleep.
     */
    public static final int WAITING_TIME = 5000;
    public static final int WAITING_SAVE_TIME = 7000;
}
