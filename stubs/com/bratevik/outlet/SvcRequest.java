// Stand-in for the session SDK's (com.bratevik) svc (app server channel) requests; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoReq;

public class SvcRequest {

    /** Data for the app server of svcType. */
    public static class SvcDataReq extends ProtoReq {
        public int svcType;
        public long topSid;
        public long subSid;
        public byte[] data;

        public SvcDataReq(int svcType, long topSid, long subSid, byte[] data) {
            this.svcType = svcType;
            this.topSid = topSid;
            this.subSid = subSid;
            this.data = data;
        }
    }

    /** Subscribes to the app servers of the given types. */
    public static class SvcSubscribeReq extends ProtoReq {
        public int[] svcTypes;

        public SvcSubscribeReq(int[] svcTypes) {
            this.svcTypes = svcTypes;
        }
    }

    /** Chat text to everyone in the channel. */
    public static class SvcTextChatReq extends ProtoReq {
        public int svcType;
        public long topSid;
        public long subSid;
        public int len;
        public String text;

        public SvcTextChatReq(int svcType, long topSid, long subSid, int len, String text) {
            this.svcType = svcType;
            this.topSid = topSid;
            this.subSid = subSid;
            this.len = len;
            this.text = text;
        }
    }
}
