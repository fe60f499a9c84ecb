package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

/** Event 42018 (key 35): the decoded ChannelDetail under the names that ImDispatcher reads. */
public class UserEvent42018 extends ImResponses.ChannelDetail {
    public UserPackets.MessagePacket data;
    public int type, count, total;
    public String extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = info; type = result; count = uid; total = seq; extra = text;
    }
}
