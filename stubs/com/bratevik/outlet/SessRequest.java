// Stand-in for the session SDK's (com.bratevik) channel (session) requests; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoReq;

import java.util.HashMap;
import java.util.Map;

public class SessRequest {

    public static class SessMicJoinReq extends ProtoReq {
        public long sid;

        public SessMicJoinReq(long sid) {
            this.sid = sid;
        }
    }

    public static class SessMicLeaveReq extends ProtoReq {
        public long sid;

        public SessMicLeaveReq(long sid) {
            this.sid = sid;
        }
    }

    /** Moves uid to the top of the mic queue. */
    public static class SessMicTuorenReq extends ProtoReq {
        public long sid;
        public long uid;

        public SessMicTuorenReq(long sid, long uid) {
            this.sid = sid;
            this.uid = uid;
        }
    }

    public static class SessMicDisableReq extends ProtoReq {
        public long sid;
        public boolean disable;

        public SessMicDisableReq(long sid, boolean disable) {
            this.sid = sid;
            this.disable = disable;
        }
    }

    public static class SessMicMuteReq extends ProtoReq {
        public long sid;
        public boolean mute;

        public SessMicMuteReq(long sid, boolean mute) {
            this.sid = sid;
            this.mute = mute;
        }
    }

    /** Sets channel properties by key. */
    public static class SessUpdateChInfoReq extends ProtoReq {
        public long sid;
        public long subSid;
        public Map<Short, byte[]> props = new HashMap<>();

        public SessUpdateChInfoReq(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }

        public void setProps(short key, byte[] value) {
            props.put(key, value);
        }
    }

    public static class SessSubBroadcastReq extends ProtoReq {
        public long sid;
        public boolean subscribe;
        public int type;

        public SessSubBroadcastReq(long sid, boolean subscribe, int type) {
            this.sid = sid;
            this.subscribe = subscribe;
            this.type = type;
        }
    }

    /** Asks for the online counts of the channel. */
    public static class SessOnlineReq extends ProtoReq {
        public long sid;
        public long subSid;

        public SessOnlineReq(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** Asks for one page of a sub channel's users. */
    public static class SessUinfoPageReq extends ProtoReq {
        public long sid;
        public long subSid;
        public int pos;
        public int size;

        public SessUinfoPageReq(long subSid, int pos, int size) {
            this.subSid = subSid;
            this.pos = pos;
            this.size = size;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }
    }

    /** The media part's state for the channel, by key. */
    public static class SessStateReport extends ProtoReq {
        public long sid;
        public long subSid;
        public Map<Integer, Integer> state = new HashMap<>();

        public SessStateReport(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** Data for a media server, sent through the channel. */
    public static class SessTransmitData extends ProtoReq {
        public long sid;
        public String name;
        public boolean reliable;
        public int uri;
        public byte[] data;

        public SessTransmitData(long sid, String name, boolean reliable, int uri, byte[] data) {
            this.sid = sid;
            this.name = name;
            this.reliable = reliable;
            this.uri = uri;
            this.data = data;
        }
    }

    public static class SessClientBroadcastReq extends ProtoReq {
        public long serviceType;
        public boolean retList;
        public long[] subServiceTypes;
        public byte[] data;

        public SessClientBroadcastReq(long serviceType, boolean retList, long[] subServiceTypes, byte[] data) {
            this.serviceType = serviceType;
            this.retList = retList;
            this.subServiceTypes = subServiceTypes;
            this.data = data;
        }
    }
}
