/*
 * Stand-in for the duowan media SDK's render smoothness counter (com.duowan.mobile.media.SmoothnessCounter),
 * part of a renderer that can't be had: collects the intervals between rendered frames over a window
 * and gives their coefficient of variation (standard deviation / mean).
 */
package com.duowan.mobile.media;

import java.util.ArrayList;
import java.util.List;

public class SmoothnessCounter {

    private final long windowMs;
    private final List<Long> intervals = new ArrayList<Long>();
    private long windowStart = -1;
    private long lastFrame = -1;
    private long meanInterval;

    public SmoothnessCounter(long windowMs) {
        this.windowMs = windowMs;
    }

    public void ResetToInitialState() {
        intervals.clear();
        windowStart = -1;
        lastFrame = -1;
        meanInterval = 0;
    }

    /** Counts a frame rendered at the time (ms); true when the window is full. */
    public boolean RenderOneFrame(long timestampMs) {
        if (lastFrame < 0) {
            windowStart = timestampMs;
        } else {
            intervals.add(timestampMs - lastFrame);
        }
        lastFrame = timestampMs;
        return timestampMs - windowStart >= windowMs && !intervals.isEmpty();
    }

    /** The coefficient of variation of the window's intervals; the next window starts at the last frame. */
    public double ComputeCoefficientOfVariationAndReset() {
        double sum = 0;
        for (long interval : intervals) {
            sum += interval;
        }
        double mean = intervals.isEmpty() ? 0 : sum / intervals.size();
        double squares = 0;
        for (long interval : intervals) {
            squares += (interval - mean) * (interval - mean);
        }
        double cov = mean == 0 ? 0 : Math.sqrt(squares / intervals.size()) / mean;
        meanInterval = (long) mean;
        intervals.clear();
        windowStart = lastFrame;
        return cov;
    }

    /** The mean interval (ms) of the last computed window. */
    public long GetIntervalMilliTs() {
        return meanInterval;
    }
}
