/*
 * Reads heart rate measurements from a simulated sensor and forwards them to the game server
 * through the player controller. run starts the sensor, then loops forever: getMeasurements turns
 * each reading into a JSON object with id, value and timestamp, and the array is serialized and
 * sent only when it is non-empty. It runs on its own thread, started by
 * PlayerController.startHeartRateSensor after joining the lobby.
 */
package com.melvoria.controller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvoria.simulators.HeartRateSensor;
import com.melvoria.simulators.Measurement;
import com.melvoria.util.GameManagerUtils;

import java.util.ArrayList;
import java.util.List;

/*
In this class, the smartwatch send the measurements to the server every 10 seconds
 */
public class SmartwatchController implements Runnable {
    private HeartRateSensor sensor;
    List<Measurement> measurements;
    private Gson gson;

    public SmartwatchController() {
        this.sensor = new HeartRateSensor();
        this.measurements = new ArrayList<>();
        this.gson = new Gson();

    }

    @Override
    public void run() {
        sensor.start();
        while (true) {
            // This local array shadows the measurements field, which getMeasurements replaces with
            // the sensor's raw list on each call.
            JsonArray measurements = getMeasurements();
            // When a read returns no measurements, no request is sent to the server.
            if (measurements.size() > 0)
                GameManagerUtils.getPlayerController().sendMeasurements(gson.toJson(measurements));
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                // An interrupt becomes a RuntimeException, which ends the loop and the thread.
                throw new RuntimeException(e);
            }
        }
    }

    public JsonArray getMeasurements() {
        measurements = sensor.readAllMeasurements();
        //create json array from measurements list
        JsonArray jsonArray = new JsonArray();
        for (Measurement measurement : measurements) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", measurement.getId());
            jsonObject.addProperty("value", measurement.getValue());
            jsonObject.addProperty("timestamp", measurement.getTimestamp());
            jsonArray.add(jsonObject);
        }

        return jsonArray;
    }
}
