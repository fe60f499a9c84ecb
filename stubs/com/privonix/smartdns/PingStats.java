/*
 * Stand-in for the smart-DNS module's ping statistics (com.privonix.smartdns.PingStats), which can't be
 * had: one ping's measurement, which the timeout policy learns from.
 */
package com.privonix.smartdns;

public class PingStats {

    public static class PingSample {
        /** Round-trip time in milliseconds. */
        public long rtt;
    }
}
