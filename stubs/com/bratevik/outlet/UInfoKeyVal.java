// Stand-in for the session SDK's (com.bratevik) user-info record; the native SDK is not available.
package com.bratevik.outlet;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's info as the SDK hands it out: the uid and string properties by key (100 and 105
 * nickname, 103 session key, 108 signature). A missing key reads as an empty value.
 */
public class UInfoKeyVal {
    private final long uid;
    private final Map<Integer, byte[]> strProps = new HashMap<>();

    public UInfoKeyVal(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public byte[] getStrVal(int key) {
        byte[] val = strProps.get(key);
        return val == null ? new byte[0] : val;
    }

    UInfoKeyVal put(int key, String value) {
        strProps.put(key, value == null ? new byte[0] : value.getBytes());
        return this;
    }
}
