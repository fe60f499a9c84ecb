// Stand-in for the session SDK's (com.bratevik) channel query records; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.Marshallable;

import java.util.ArrayList;
import java.util.List;

public class SessQuery {

    /** The mic queue as the SDK's info query packs it: a count, then each uid. */
    public static class SessMicInfo extends Marshallable {
        public List<Long> uids = new ArrayList<>();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int count = popInt();
            uids = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                uids.add(popUInt());
            }
        }
    }
}
