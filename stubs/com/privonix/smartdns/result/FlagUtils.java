/*
 * Stand-in for the smart-DNS module's flag helper (com.privonix.smartdns.result.FlagUtils), which can't
 * be had.
 */
package com.privonix.smartdns.result;

public class FlagUtils {

    public static int addFlag(int flags, int bit) {
        return flags | bit;
    }
}
