package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42033 (key 203): the decoded KindNameMaps under the names that ImDispatcher reads. */
public class UserEvent42033 extends ImResponses.KindNameMaps {
    public Map<Long, UserPackets.UserProfilePacket> data;
    public Map<Long, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = kinds; extra = names;
    }
}
