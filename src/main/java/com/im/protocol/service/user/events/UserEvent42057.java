package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42057 (key 260): the decoded ChannelState under the names that ImDispatcher reads. */
public class UserEvent42057 extends ImResponses.ChannelState {
    public int resCode, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = status; type = level;
    }
}
