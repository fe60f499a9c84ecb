package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42011 (key 9): the decoded TextRecord under the names that ImDispatcher reads. */
public class UserEvent42011 extends ImResponses.TextRecord {
    public int uid, type, count;
    public String name, text, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid; count = seq; name = first; text = second; extra = third;
    }
}
