package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42045 (key 601): the decoded ValueAck under the names that ImDispatcher reads. */
public class UserEvent42045 extends ImResponses.ValueAck {
    public int uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = value;
    }
}
