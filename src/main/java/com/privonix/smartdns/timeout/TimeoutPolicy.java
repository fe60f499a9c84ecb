/*
 * Timeout that callers read, set directly, or adjust from ping samples.
 */
package com.privonix.smartdns.timeout;

import com.privonix.smartdns.PingStats;

public interface TimeoutPolicy {
    long getTimeout();

    void setTimeout(long t);

    void adjust(PingStats.PingSample pingSamle);
}
