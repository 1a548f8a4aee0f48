/*
 * Counts recent detections per UUID to decide whether one source repeats an action too often.
 * bufferDetection appends an entry and then calls clearGarbage. clearGarbage drops entries older
 * than the window, then removes the oldest entry of any UUID that has gone over the threshold.
 * isBoosting reports a UUID once its count reaches the threshold.
 */
package com.telberix.uhcf.handlers.boosting.buffer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class BoostingBuffer {

    private final long bufferTimeInMillis;
    private final int bufferDetectionThreshold;
    private List<BoostingDetection> buffer = new ArrayList<>();

    public BoostingBuffer(long bufferTimeInMillis, int bufferDetectionThreshold) {
        this.bufferTimeInMillis = bufferTimeInMillis;
        this.bufferDetectionThreshold = bufferDetectionThreshold;
    }

    public void bufferDetection(BoostingDetection boostingDetection) {
        this.buffer.add(boostingDetection);

        clearGarbage();
    }

    public void clearGarbage() {
        // Keeps only detections younger than the window; one exactly bufferTimeInMillis old is
        // dropped because the comparison is strict.
        buffer = buffer.stream()
                .filter(boostingDetection -> System.currentTimeMillis() < boostingDetection.getTimeOfDetectionInMillis() + this.bufferTimeInMillis)
                .collect(Collectors.toList());

        // Example with threshold 3: a fourth detection for one id raises its count to 4, so its
        // oldest entry is removed, leaving 3, and isBoosting then returns true.
        buffer.removeAll(getExceedingThresholdDetections());
    }

    public boolean isBoosting(UUID causingUniqueId) {
        long detectionAmount = getAmountOfDetectionById(causingUniqueId);

        // With threshold 0 this returns true for every id, even one with no detections.
        return detectionAmount >= this.bufferDetectionThreshold;
    }

    private List<BoostingDetection> getExceedingThresholdDetections() {
        final Comparator<BoostingDetection> compareTimeDetected = Comparator.comparingLong(BoostingDetection::getTimeOfDetectionInMillis);
        List<BoostingDetection> oldestDetectionsToRemove = new ArrayList<>();

        for (BoostingDetection boostingDetection : this.buffer) {
            // Every detection of an over-threshold id adds that id's same oldest entry to the
            // list, but removeAll still removes only that one object from the buffer.
            if (getAmountOfDetectionById(boostingDetection.getCausingUniqueId()) <= this.bufferDetectionThreshold) continue;

            // Get the oldest detection by the causingUniqueId
            Optional<BoostingDetection> oldestDetection = this.buffer.stream()
                    .filter(detection -> boostingDetection.getCausingUniqueId().equals(detection.getCausingUniqueId()))
                    .min(compareTimeDetected);

            oldestDetection.ifPresent(oldestDetectionsToRemove::add);
        }
        
        return oldestDetectionsToRemove;
    }

    private long getAmountOfDetectionById(UUID causingUniqueId) {
        return this.buffer.stream().filter(detection -> detection.getCausingUniqueId().equals(causingUniqueId)).count();
    }

}
