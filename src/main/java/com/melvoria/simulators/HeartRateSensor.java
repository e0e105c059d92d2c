package com.melvoria.simulators;

import java.util.List;

/**
 * Heart Rate Sensor class
 */
public class HeartRateSensor {

    /**
     * One buffer shared by every simulator started here. The simulators fill it and
     * readAllMeasurements drains it.
     */
    private final BufferImpl buffer;

    /**
     * Constructor
     */
    public HeartRateSensor() {
        buffer = new BufferImpl();
    }

    /**
     * Start the Heart Rate Sensor
     */
    public void start() {
        // Each call creates another simulator that writes into the same buffer.
        HRSimulator simulator = new HRSimulator(buffer);
        simulator.start();
    }

    /**
     * Read all measurements from the buffer
     * @return List of measurements
     */
    public List<Measurement> readAllMeasurements() {
        return buffer.readAllAndClean();
    }
}
