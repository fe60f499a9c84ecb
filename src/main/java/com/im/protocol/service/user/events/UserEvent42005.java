package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42005 (key 7): the decoded ByteCode under the names that ImDispatcher reads. */
public class UserEvent42005 extends ImResponses.ByteCode {
    public int resCode, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = seq;
    }
}
