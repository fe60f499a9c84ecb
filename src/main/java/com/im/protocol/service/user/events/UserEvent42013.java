package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42013 (key 18): the decoded FlagIntC under the names that ImDispatcher reads. */
public class UserEvent42013 extends ImResponses.FlagIntC {
    public int uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid;
    }
}
