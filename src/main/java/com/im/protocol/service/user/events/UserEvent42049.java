package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42049 (key 79): the decoded Ack under the names that ImDispatcher reads. */
public class UserEvent42049 extends ImResponses.Ack {
    public int uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = seq;
    }
}
