package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42029 (key 16): the decoded FlaggedText under the names that ImDispatcher reads. */
public class UserEvent42029 extends ImResponses.FlaggedText {
    public int uid, type;
    public String name, text;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid; name = first; text = second;
    }
}
