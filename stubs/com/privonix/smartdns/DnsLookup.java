/*
 * Stand-in for the smart-DNS module's lookup (com.privonix.smartdns.DnsLookup), which can't be had:
 * the result of one lookup, which DnsResults builds, fills and describes.
 */
package com.privonix.smartdns;

import java.util.ArrayList;

public class DnsLookup {

    public static class DnsLookupResult {
        public boolean success;
        public ArrayList<String> ipList;
        public String errMsg;
        /** Bits set by DnsResults from the answer's rcode. */
        public int flag;
    }
}
