package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42015 (key 20): the decoded FlagIntB under the names that ImDispatcher reads. */
public class UserEvent42015 extends ImResponses.FlagIntB {
    public int uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid;
    }
}
