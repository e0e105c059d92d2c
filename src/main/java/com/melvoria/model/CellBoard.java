/*
 * One board square: the player on it, or null when empty, and whether it is home base.
 */
package com.melvoria.model;

public class CellBoard {

  // Board cell
  private Player player;
  private boolean isHomeBase;

  public Player getPlayer() {
    return player;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }

  public boolean isHomeBase() {
    return isHomeBase;
  }

  public void setHomeBase(boolean isHomeBase) {
    this.isHomeBase = isHomeBase;
  }
}
