package com.melvoria.simulators;

import java.util.Random;

/**
 * Simulated heart-rate sensor: a thread that adds a reading to its buffer every READING_INTERVAL
 * ms. The rate drifts slowly around a resting value, with a little noise on each reading.
 */
public class HRSimulator extends Thread {
    private static final long READING_INTERVAL = 500;
    private static final double RESTING_RATE = 75;

    private final Buffer buffer;
    private final Random random = new Random();

    public HRSimulator(Buffer buffer) {
        this.buffer = buffer;
        setDaemon(true);
    }

    @Override
    public void run() {
        double rate = RESTING_RATE;
        while (!isInterrupted()) {
            // A random walk pulled back towards the resting rate, kept within 50..180 bpm.
            rate += random.nextGaussian() * 2 + (RESTING_RATE - rate) * 0.05;
            rate = Math.max(50, Math.min(180, rate));
            buffer.addMeasurement(new Measurement(getName(), "Heart-rate", rate, System.currentTimeMillis()));
            try {
                Thread.sleep(READING_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
