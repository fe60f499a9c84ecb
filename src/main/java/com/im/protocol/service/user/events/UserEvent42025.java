package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

/** Event 42025 (key 36): the decoded SingleInfo under the names that ImDispatcher reads. */
public class UserEvent42025 extends ImResponses.SingleInfo {
    public UserPackets.UserRankPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = info;
    }
}
