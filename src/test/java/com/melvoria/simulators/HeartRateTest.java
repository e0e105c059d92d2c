/*
 * Checks the heart-rate path twice. The first test runs SmartwatchController on a thread and reads
 * the batch it holds. The second feeds BufferImpl by hand and checks its windowed averages. The
 * player id set in BeforeAll is shared state, and the averages carry it as their id.
 */
package com.melvoria.simulators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvoria.controller.SmartwatchController;
import com.melvoria.util.GameManagerUtils;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HeartRateTest {

    @BeforeAll
    static void player() {
        // The averages take this id and not the sensor's own id, as the "hr" readings below show.
        GameManagerUtils.getPlayer().setId(7);
    }

    @Test
    void sensorReadingsReachTheServerPayloadAsAverages() throws InterruptedException {
        SmartwatchController smartwatch = new SmartwatchController();
        // run() starts the sensor; its first batch is read at once, the next one 10 s later.
        Thread watch = new Thread(smartwatch);
        watch.setDaemon(true);
        watch.start();
        // 5 s falls between the first batch and the next, so exactly one batch is waiting.
        Thread.sleep(5000);

        JsonArray averages = smartwatch.getMeasurements();
        assertEquals(1, averages.size());
        JsonObject average = averages.get(0).getAsJsonObject();
        assertEquals("7", average.get("id").getAsString());
        double value = average.get("value").getAsDouble();
        assertTrue(value > 50 && value < 180, "plausible heart rate: " + value);
        assertTrue(average.get("timestamp").getAsLong() <= System.currentTimeMillis());
        // A second read right away returns nothing, so each batch goes out only once.
        assertEquals(0, smartwatch.getMeasurements().size(), "a batch is sent once");
    }

    @Test
    void averagesOverWindowsOfEightKeepTheLastThree() {
        BufferImpl buffer = new BufferImpl();
        for (int i = 1; i <= 12; i++) {
            // Values 1 to 12, each with a timestamp equal to its value.
            buffer.addMeasurement(new Measurement("hr", "Heart-rate", i, i));
        }
        // readings 1..8, then 6..8 with 9..12 is one short of the next window
        List<Measurement> averages = buffer.readAllAndClean();
        assertEquals(1, averages.size());
        // (1 + ... + 8) / 8 = 36 / 8 = 4.5.
        assertEquals(4.5, averages.get(0).getValue());

        buffer.addMeasurement(new Measurement("hr", "Heart-rate", 13, 13));
        averages = buffer.readAllAndClean();
        assertEquals(1, averages.size());
        // 6 + 7 + ... + 13 = 76, and 76 / 8 = 9.5. The window of 8 kept 6, 7 and 8 from the first
        // window.
        assertEquals((6 + 7 + 8 + 9 + 10 + 11 + 12 + 13) / 8.0, averages.get(0).getValue());
        // The readings carried "hr", but the average carries the player id 7.
        assertEquals("7", averages.get(0).getId());
        // Nothing is left to average after that read.
        assertTrue(buffer.readAllAndClean().isEmpty());
    }
}
