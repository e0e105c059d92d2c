/*
 * Holds a reading or an average as four final values, set once in the constructor. The type is
 * stored but has no getter, so code outside cannot read it.
 */
package com.melvoria.simulators;

/**
 * One sensor reading, or one average of readings made by BufferImpl.
 */
public class Measurement {
    private final String id;
    private final String type;
    private final double value;
    private final long timestamp;

    public Measurement(String id, String type, double value, long timestamp) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
