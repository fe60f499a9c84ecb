// Stand-in for the session SDK's (com.bratevik) mic-queue events; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

import java.util.List;

public class SessMicEvent {

    /** Mic queue change: 1 joined, 2 left, 3 moved to the top; 11 disabled and 12 muted leave it as it is. */
    public static class ETSessMic extends ProtoEvent {
        private final int micEvtType;
        public List<Long> micList;

        public ETSessMic(int micEvtType, List<Long> micList) {
            super(20002);
            this.micEvtType = micEvtType;
            this.micList = micList;
        }

        public int micEvtType() {
            return micEvtType;
        }
    }
}
