package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42028 (key 22): the decoded FlagTexts under the names that ImDispatcher reads. */
public class UserEvent42028 extends ImResponses.FlagTexts {
    public int uid, type;
    public String name, text;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result; type = super.uid; name = first; text = second;
    }
}
