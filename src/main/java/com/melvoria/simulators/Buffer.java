/*
 * Contract for a measurement store that takes readings and returns them in batches.
 */
package com.melvoria.simulators;

import java.util.List;

public interface Buffer {
    void addMeasurement(Measurement m);

    List<Measurement> readAllAndClean();
}
