package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42041 (key 304): the decoded TextMessage under the names that ImDispatcher reads. */
public class UserEvent42041 extends ImResponses.TextMessage {
    public int resCode, type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = seq; data = text;
    }
}
