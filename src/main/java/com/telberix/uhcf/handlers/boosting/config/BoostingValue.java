/*
 * Mutable holder for one boosting type's detection settings, read and written through plain
 * getters and setters.
 */
package com.telberix.uhcf.handlers.boosting.config;

public class BoostingValue {

    /**
     * Defaults to 180000 ms, which is three minutes; the threshold defaults to 3.
     */
    private long bufferTimeInMillis = 180000L;
    private int bufferDetectionThreshold = 3;

    public long getBufferTimeInMillis() {
        return bufferTimeInMillis;
    }

    public void setBufferTimeInMillis(long bufferTimeInMillis) {
        this.bufferTimeInMillis = bufferTimeInMillis;
    }

    public int getBufferDetectionThreshold() {
        return bufferDetectionThreshold;
    }

    public void setBufferDetectionThreshold(int bufferDetectionThreshold) {
        this.bufferDetectionThreshold = bufferDetectionThreshold;
    }
}
