package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42027 (key 10): the decoded FullRecord under the names that ImDispatcher reads. */
public class UserEvent42027 extends ImResponses.FullRecord {
    public int resCode, type, count;
    public String name, text, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = seq; name = first; text = second; extra = third; count = reserved;
    }
}
