// Stand-in for the session SDK's (com.bratevik) svc (app server channel) events; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class SvcEvent {

    /** The result of an svc request that the channel could not take: resCode 0 is taken. */
    public static class ETSvcOperateRes extends ProtoEvent {
        public int resCode;
        public String ctx;

        public ETSvcOperateRes(int resCode, String ctx) {
            super(30001);
            this.resCode = resCode;
            this.ctx = ctx;
        }
    }

    /** The svc channel's state: 1 connecting, 2 ready, 0 closed. */
    public static class ETSvcChannelState extends ProtoEvent {
        public int state;

        public ETSvcChannelState(int state) {
            super(30002);
            this.state = state;
        }
    }

    /** A reply or notice from the app server of mSvcType. */
    public static class ETSvcData extends ProtoEvent {
        public int mSvcType;
        public byte[] mData;

        public ETSvcData(int svcType, byte[] data) {
            super(30003);
            this.mSvcType = svcType;
            this.mData = data;
        }
    }
}
