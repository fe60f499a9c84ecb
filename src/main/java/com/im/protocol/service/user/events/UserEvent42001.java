package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

/** Event 42001 (key 3): the decoded ChannelDetailSingle under the names that ImDispatcher reads. */
public class UserEvent42001 extends ImResponses.ChannelDetailSingle {
    public int resCode;
    public UserPackets.UserDetailPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; data = info;
    }
}
