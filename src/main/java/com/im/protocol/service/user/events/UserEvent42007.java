package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42007 (key 5): the decoded TripleStrings under the names that ImDispatcher reads. */
public class UserEvent42007 extends ImResponses.TripleStrings {
    public int uid;
    public String name, remark, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; name = first; remark = second; extra = third;
    }
}
