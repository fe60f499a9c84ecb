package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42024 (key 33): the decoded IntTriple under the names that ImDispatcher reads. */
public class UserEvent42024 extends ImResponses.IntTriple {
    public int resCode, uid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; uid = second; type = third;
    }
}
