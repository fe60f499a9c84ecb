package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Collection;

/** Event 42053 (key 256): the decoded ChannelMemberList under the names that ImDispatcher reads. */
public class UserEvent42053 extends ImResponses.ChannelMemberList {
    public int resCode;
    public Collection<UserPackets.ContactCardPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; data = members;
    }
}
