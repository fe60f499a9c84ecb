// Stand-in for the session SDK's (com.bratevik) login requests; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoReq;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {

    public static class LoginWithAuthReq extends ProtoReq {
        public byte[] mAuthData;
    }

    public static class LoginReqLogout extends ProtoReq {
    }

    /** Changes the logged-in user's info: key 2 nickname, 54 signature. */
    public static class ModIMUInfoReq extends ProtoReq {
        public Map<Integer, byte[]> props = new HashMap<>();

        public void setProps(int key, byte[] value) {
            props.put(key, value);
        }
    }

    /** netType 0 wifi, 1 mobile, 2 none. */
    public static class NetworkStatusReq extends ProtoReq {
        public int mNetType;
        public int mTelNetType;
        public byte[] mWiFiSsid;

        public NetworkStatusReq(int netType) {
            this.mNetType = netType;
        }
    }

    public static class HBReq extends ProtoReq {
    }

    /** Data for a media server, sent through the login link's signal tunnel. */
    public static class TransmitDataViaSignalTunel extends ProtoReq {
        public String name;
        public boolean reliable;
        public int type;
        public byte[] data;

        public TransmitDataViaSignalTunel(String name, boolean reliable, int type, byte[] data) {
            this.name = name;
            this.reliable = reliable;
            this.type = type;
            this.data = data;
        }
    }

    public static class PingSdkWithDataBin extends ProtoReq {
        public long timestamp;
        public byte[] data;

        public PingSdkWithDataBin(long timestamp, byte[] data) {
            this.timestamp = timestamp;
            this.data = data;
        }
    }
}
