package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42026 (key 43): the decoded ChannelInfoMap under the names that ImDispatcher reads. */
public class UserEvent42026 extends ImResponses.ChannelInfoMap {
    public Map<Long, UserPackets.CountKindPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = infos;
    }
}
