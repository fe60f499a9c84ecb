package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Collection;

/** Event 42052 (key 255): the decoded ChannelMemberPage under the names that ImDispatcher reads. */
public class UserEvent42052 extends ImResponses.ChannelMemberPage {
    public int resCode, type, count;
    public Collection<UserPackets.ContactCardPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = offset; count = total; data = members;
    }
}
