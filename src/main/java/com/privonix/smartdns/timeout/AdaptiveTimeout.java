/*
 * Timeout estimate that starts at 1000 and moves toward each sampled round-trip time.
 */
package com.privonix.smartdns.timeout;

import com.privonix.smartdns.PingStats;

public class AdaptiveTimeout implements TimeoutPolicy {
    public long timeout = 1000;

    public float smoothing = 0.7f;

    @Override
    public long getTimeout() {
        return timeout;
    }

    /**
     * Example: with timeout 1000 and rtt 400, 0.7×1000 + 0.3×400 = 820, and the long cast drops
     * any fraction.
     */
    @Override
    public void adjust(PingStats.PingSample pingSamle) {
        // 指数加权移动平均
        timeout = (long) (smoothing * timeout + (1 - smoothing) * pingSamle.rtt);
    }

    @Override
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


}
