package com.melvoria.model;

/**
 * A cell of the board, board[x][y]. Jackson (REST) and Gson (MQTT) both carry it as {"x":..,"y":..}.
 */
public class PlayerPosition {

  private int x;
  private int y;

  public PlayerPosition() {}

  public PlayerPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }
}
