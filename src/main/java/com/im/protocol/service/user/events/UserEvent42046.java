package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42046 (key 250): the decoded HeartbeatAck under the names that ImDispatcher reads. */
public class UserEvent42046 extends ImResponses.HeartbeatAck {
    public int resCode, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = seq;
    }
}
