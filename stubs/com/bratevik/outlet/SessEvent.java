// Stand-in for the session SDK's (com.bratevik) channel (session) events; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

import java.util.Map;

public class SessEvent {

    public static class SessUInfoKeyVal extends UInfoKeyVal {
        public SessUInfoKeyVal(long uid) {
            super(uid);
        }
    }

    public static class ETSessJoinRes extends ProtoEvent {
        public boolean mSuccess;
        public int mErrId;
        public long mRootSid;
        public long mAsid;
        public long mSubSid;

        public ETSessJoinRes() {
            super(20001);
        }
    }

    /** This client was put out of the channel because the same user joined it elsewhere. */
    public static class ETSessMultiKick extends ProtoEvent {
        public byte[] mKickContext;

        public ETSessMultiKick() {
            super(20017);
        }
    }

    /** A user in the channel was put out because the same user joined it elsewhere. */
    public static class ETSessMultiKickNtf extends ProtoEvent {
        public long mUid;

        public ETSessMultiKickNtf() {
            super(20018);
        }
    }

    public static class ETSessOnText extends ProtoEvent {
        public long uid;
        public String nickname;
        public String text;

        public ETSessOnText() {
            super(20003);
        }
    }

    /** Users online per sub channel, and in the whole channel. */
    public static class ETSessOnlineCount extends ProtoEvent {
        public Map<Long, Integer> mSidAndOnLineCntArray;
        public int mTotalCnt;

        public ETSessOnlineCount() {
            super(20004);
        }
    }

    /** Users who came into the channel (updates) and uids who left it (removes). */
    public static class ETPushOnlineUser extends ProtoEvent {
        public SessUInfoKeyVal[] updates;
        public long[] removes;

        public ETPushOnlineUser() {
            super(20005);
        }
    }

    /** One page of a sub channel's users, starting at pos. */
    public static class ETSessUInfoPage extends ProtoEvent {
        public int pos;
        public SessUInfoKeyVal[] uinfos;

        public ETSessUInfoPage() {
            super(20006);
        }
    }
}
