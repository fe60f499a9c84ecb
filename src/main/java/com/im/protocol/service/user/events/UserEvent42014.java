package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42014 (key 19): the decoded TextPair under the names that ImDispatcher reads. */
public class UserEvent42014 extends ImResponses.TextPair {
    public int resCode;
    public String name, data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; name = first; data = second;
    }
}
