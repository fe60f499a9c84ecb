package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42048 (key 252): the decoded UidPair under the names that ImDispatcher reads. */
public class UserEvent42048 extends ImResponses.UidPair {
    public int resCode, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; type = second;
    }
}
