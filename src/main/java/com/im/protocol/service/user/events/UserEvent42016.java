package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42016 (key 11): the decoded ExtendedRecord under the names that ImDispatcher reads. */
public class UserEvent42016 extends ImResponses.ExtendedRecord {
    public int resCode, type, count;
    public String name, text;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = seq; name = first; text = second; count = flag;
    }
}
