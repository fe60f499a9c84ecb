package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42036 (key 44): the decoded IntPair under the names that ImDispatcher reads. */
public class UserEvent42036 extends ImResponses.IntPair {
    public int uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; type = second;
    }
}
