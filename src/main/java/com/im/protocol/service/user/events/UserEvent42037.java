package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42037 (key 300): the decoded TextTriple under the names that ImDispatcher reads. */
public class UserEvent42037 extends ImResponses.TextTriple {
    public int uid;
    public String name, text, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; name = first; text = second; extra = third;
    }
}
