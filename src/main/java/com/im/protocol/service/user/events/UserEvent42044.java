package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42044 (key 307): the decoded MessageRecord under the names that ImDispatcher reads. */
public class UserEvent42044 extends ImResponses.MessageRecord {
    public int resCode, type, count;
    public String name, text;
    public boolean enabled;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = uid; name = title; text = body; count = level; enabled = visible;
    }
}
