/*
 * Checks that AdaptiveTimeout moves its timeout only part of the way toward each ping sample's
 * round-trip time. A 200 ms sample gives 760, then a 2000 ms sample lifts it to 1132, well short
 * of 2000.
 */
package com.privonix.smartdns.timeout;

import static org.junit.Assert.assertEquals;

import com.privonix.smartdns.PingStats;

import org.junit.Test;

public class AdaptiveTimeoutTest {

    @Test
    public void timeoutFollowsPingSamplesSmoothly() {
        TimeoutPolicy policy = new AdaptiveTimeout();
        PingStats.PingSample fast = new PingStats.PingSample();
        fast.rtt = 200;
        PingStats.PingSample slow = new PingStats.PingSample();
        slow.rtt = 2000;

        policy.adjust(fast);
        assertEquals(760, policy.getTimeout());
        policy.adjust(slow);
        assertEquals(1132, policy.getTimeout());
    }
}
