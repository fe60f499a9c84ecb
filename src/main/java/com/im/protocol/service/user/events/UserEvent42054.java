package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42054 (key 257): the decoded ChannelInfoPushLegacy under the names that ImDispatcher reads. */
public class UserEvent42054 extends ImResponses.ChannelInfoPushLegacy {
    public int resCode;
    public Map<Long, UserPackets.ChatInfoPacket> data;
    public String extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; data = channelInfos; extra = message;
    }
}
