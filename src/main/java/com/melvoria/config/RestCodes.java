/*
 * Player REST result codes: zero means success, negative values mean failure.
 */
package com.melvoria.config;

public class RestCodes {

  // REST API PLAYER CODES
  public static final int KO_PLAYER_ALREADY_PRESENT = -1;
  public static final int OK_PLAYER_ADDED = 0;
  public static final int KO_PLAYER_POSITION_ERROR = -2;

}
