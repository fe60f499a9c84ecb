package com.yy.wanwu.android.im;

import com.im.protocol.ContactPackets;

import java.util.List;

/**
 * Events that ImBaseService posts on EventBus.
 */
public class ImEvents {

    /**
     * The detailed member list of a group (message 43039).
     */
    public static class GroupMemberListRes {
        public int resultCode;
        public List<ContactPackets.UserInfoPacket> members;
    }
}
