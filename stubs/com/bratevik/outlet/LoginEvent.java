// Stand-in for the session SDK's (com.bratevik) login events; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class LoginEvent {

    /** The answer to a login request; code 4 carries the sign-in core's reply in strAuthData. */
    public static class LoginResNGEvent extends ProtoEvent {
        public int uSrvResCode;
        public byte[] strAuthData;

        public LoginResNGEvent(int uSrvResCode, byte[] strAuthData) {
            super(10001);
            this.uSrvResCode = uSrvResCode;
            this.strAuthData = strAuthData;
        }
    }

    /** The logged-in user's own info, sent once a login succeeds. */
    public static class ETMyInfo extends ProtoEvent {
        public UInfoKeyVal uinfo;

        public ETMyInfo(UInfoKeyVal uinfo) {
            super(10002);
            this.uinfo = uinfo;
        }
    }

    public static class ETLoginKickoff extends ProtoEvent {
        public byte[] strReason;

        public ETLoginKickoff(byte[] strReason) {
            super(10003);
            this.strReason = strReason;
        }
    }

    public static class ETLogout extends ProtoEvent {
        public ETLogout() {
            super(10004);
        }
    }

    /** The result of ModIMUInfoReq: 0 done, -1 not logged in. */
    public static class ETUInfoModRes extends ProtoEvent {
        public int resCode;

        public ETUInfoModRes(int resCode) {
            super(10005);
            this.resCode = resCode;
        }
    }
}
