package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42055 (key 258): the decoded ChannelInfoPush under the names that ImDispatcher reads. */
public class UserEvent42055 extends ImResponses.ChannelInfoPush {
    public Map<Long, UserPackets.ChatInfoPacket> data;
    public String extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = channelInfos; extra = message;
    }
}
