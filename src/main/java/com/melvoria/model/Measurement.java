/*
 * Mutable record of a single reading tied to a player id string, with its timestamp, numeric value
 * and an integer nValue.
 */
package com.melvoria.model;

public class Measurement {
  private String idPlayer;
  private long timestamp;
  private double value;
  private int nValue;

  // Constructor

  public Measurement(String idPlayer, long timestamp, double value) {
    this.idPlayer = idPlayer;
    this.timestamp = timestamp;
    this.value = value;
    // nValue starts at 1 rather than 0; only setnValue changes it afterwards.
    this.nValue = 1;
  }

  // Getters and setters

  public String getIdPlayer() {
    return idPlayer;
  }

  public void setIdPlayer(String idPlayer) {
    this.idPlayer = idPlayer;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public int getnValue() {
    return nValue;
  }

  public void setnValue(int nValue) {
    this.nValue = nValue;
  }
}
