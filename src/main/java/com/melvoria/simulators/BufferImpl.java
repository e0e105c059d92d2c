/*
 * Collects raw readings into windows of eight and turns each full window into one averaged
 * "Heart-rate" reading tagged with the current player's id. The last three raw readings are kept
 * to start the next window. Averages build up until readAllAndClean drains them, and both methods
 * lock the same instance, so a producer thread and a reader thread never interleave.
 */
package com.melvoria.simulators;

import com.melvoria.util.GameManagerUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BufferImpl implements Buffer {
    private static final Logger _log = LoggerFactory.getLogger(BufferImpl.class);

    /**
     * Raw readings of the current window; this list is replaced by a three-element list after each
     * average is taken.
     */
    private List<Measurement> measurements;

    public BufferImpl() {
        measurements = new ArrayList<>();
        averageMeasurements = new ArrayList<>();
    }

    /**
     * Readings counted toward the current window; it is reset to 3, not 0, after each average.
     */
    private int nRead = 0;
    private final List<Measurement> averageMeasurements;

    public synchronized void addMeasurement(Measurement m) {

        this.measurements.add(m);
        nRead++;

        // Each window sums exactly eight values. Example: readings 1 to 8 sum to 36, giving an
        // average of 4.5, and indices 5 to 7 (values 6, 7, 8) are kept, so five more readings
        // complete the next window.
        if (nRead == 8) {
            List<Measurement> newMes = new ArrayList<>();
            double sum = 0;
            for (int i = 0; i < this.measurements.size(); i++) {
                sum = sum + measurements.get(i).getValue();
                if (i > 4)
                    newMes.add(measurements.get(i));
            }

            // The player id is looked up when the eighth reading arrives, so GameManagerUtils must
            // already be able to reach a player at that moment.
            Measurement avgMeasurement = new Measurement(
                    Integer.toString(GameManagerUtils.getPlayer().getId()),
                    "Heart-rate",
                    sum / 8,
                    System.currentTimeMillis() // Timestamp
            );

            averageMeasurements.add(avgMeasurement);

            this.measurements = newMes;
            // The kept measurements count towards the next window of 8
            nRead = newMes.size();
        }
    }

    public synchronized List<Measurement> readAllAndClean() {
        // The averages are copied before clearing so the returned list stays intact, and raw
        // readings still waiting in the window are not touched.
        List<Measurement> allMeasurements = new ArrayList<>(averageMeasurements);
        averageMeasurements.clear();
        return allMeasurements;
    }
}
