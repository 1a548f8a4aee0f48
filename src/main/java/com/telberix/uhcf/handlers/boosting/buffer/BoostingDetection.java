/*
 * Holds one boosting event: the UUID that caused it and its millisecond timestamp. It keeps
 * default identity equality, so only the same object matches.
 */
package com.telberix.uhcf.handlers.boosting.buffer;

import java.util.UUID;

public class BoostingDetection {

    private final UUID causingUniqueId;

    private final long timeOfDetectionInMillis;

    public BoostingDetection(UUID causeUniqueId, long timeOfDetectionInMillis) {
        this.causingUniqueId = causeUniqueId;
        this.timeOfDetectionInMillis = timeOfDetectionInMillis;
    }

    public UUID getCausingUniqueId() {
        return this.causingUniqueId;
    }

    public long getTimeOfDetectionInMillis() {
        return this.timeOfDetectionInMillis;
    }
}
