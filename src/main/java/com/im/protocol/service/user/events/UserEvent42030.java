package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42030 (key 14): the decoded FlagInt under the names that ImDispatcher reads. */
public class UserEvent42030 extends ImResponses.FlagInt {
    public int uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid;
    }
}
