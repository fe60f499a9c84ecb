package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42012 (key 15): the decoded BoolFlag under the names that ImDispatcher reads. */
public class UserEvent42012 extends ImResponses.BoolFlag {
    public int uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result;
    }
}
