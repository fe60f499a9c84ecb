/*
 * Stand-in for the duowan media SDK's render smoothness counter (com.duowan.mobile.media.SmoothnessCounter),
 * part of a renderer that can't be had. No frame is ever rendered here (RenderFrameBuffer holds none),
 * so it measures nothing and no window ever fills.
 */
package com.duowan.mobile.media;

public class SmoothnessCounter {

    public SmoothnessCounter(long windowMs) {
    }

    public void ResetToInitialState() {
    }

    /** Counts a frame rendered at the time (ms); true when the window is full. */
    public boolean RenderOneFrame(long timestampMs) {
        return false;
    }

    /** The coefficient of variation of the window's render intervals. */
    public double ComputeCoefficientOfVariationAndReset() {
        return 0;
    }

    /** The mean render interval (ms) of the last window. */
    public long GetIntervalMilliTs() {
        return 0;
    }
}
