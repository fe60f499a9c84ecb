package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42009 (key 8): the decoded ByteText under the names that ImDispatcher reads. */
public class UserEvent42009 extends ImResponses.ByteText {
    public int uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; data = text;
    }
}
