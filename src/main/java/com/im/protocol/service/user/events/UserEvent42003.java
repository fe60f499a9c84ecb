package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42003 (key 4): the decoded ChannelMaps under the names that ImDispatcher reads. */
public class UserEvent42003 extends ImResponses.ChannelMaps {
    public int resCode;
    public Map<Long, UserPackets.MessagePacket> list;
    public Map<Long, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; list = infos; extra = names;
    }
}
