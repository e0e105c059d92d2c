/*
 * Grid of CellBoard squares indexed [x][y], sized from defaults or from the constructor, with
 * every cell created up front. The position helpers read and write cells directly without bounds
 * checks, so callers must keep 0 ≤ x < width and 0 ≤ y < height.
 */
package com.melvoria.model;

import static com.melvoria.config.GameConfig.DEFAULT_HEIGHT_BOARD;
import static com.melvoria.config.GameConfig.DEFAULT_WIDTH_BOARD;

public class GameBoard {

  // Game board
  private int width;
  private int height;
  private CellBoard[][] board;

  public GameBoard() {
    this.width = DEFAULT_WIDTH_BOARD;
    this.height = DEFAULT_HEIGHT_BOARD;
    this.board = new CellBoard[this.width][this.height];
    initializeBoard();
  }

  public GameBoard(int width, int height) {
    this.width = width;
    this.height = height;
    this.board = new CellBoard[this.width][this.height];
    initializeBoard();
  }

  public CellBoard[][] getBoard() {
    return board;
  }

  public void setBoard(CellBoard[][] board) {
    this.board = board;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Changing width or height only updates the field; the board array keeps its size.
   */
  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setPlayerOnBoard(int x, int y, Player player) {
    this.board[x][y].setPlayer(player);
  }

  public boolean isCellEmpty(int x, int y) {
    return this.board[x][y].getPlayer() == null;
  }

  public boolean isHomeBase(int x, int y) {
    return this.board[x][y].isHomeBase();
  }

  /**
   * Home base is the fixed 2x2 block at x 4–5, y 4–5 whatever the size, so any board narrower or
   * shorter than 6 throws ArrayIndexOutOfBoundsException here.
   */
  private void initializeBoard() {
    for (int i = 0; i < this.width; i++) {
      for (int j = 0; j < this.height; j++) {
        this.board[i][j] = new CellBoard();
      }
    }

    // Set to true the home base position (x,y), (x,y + 1), (x + 1, y), (x + 1, y + 1)
    this.board[4][4].setHomeBase(true);
    this.board[4][5].setHomeBase(true);
    this.board[5][5].setHomeBase(true);
    this.board[5][4].setHomeBase(true);
  }
}
