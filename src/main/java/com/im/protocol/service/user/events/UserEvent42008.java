package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42008 (key 13): the decoded NamedRecord under the names that ImDispatcher reads. */
public class UserEvent42008 extends ImResponses.NamedRecord {
    public int uid, type, count;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid; count = seq; data = name;
    }
}
