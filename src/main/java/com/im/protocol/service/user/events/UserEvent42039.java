package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42039 (key 302): the decoded TripleText under the names that ImDispatcher reads. */
public class UserEvent42039 extends ImResponses.TripleText {
    public int uid, peerUid;
    public String name, text, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; peerUid = super.uid; name = first; text = second; extra = third;
    }
}
