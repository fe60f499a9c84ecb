package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42034 (key 204): the decoded InfoNameMaps under the names that ImDispatcher reads. */
public class UserEvent42034 extends ImResponses.InfoNameMaps {
    public Map<Long, UserPackets.TypedLabelPacket> data;
    public Map<Long, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = infos; extra = names;
    }
}
