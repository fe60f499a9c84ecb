package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42022 (key 30): the decoded LabeledText under the names that ImDispatcher reads. */
public class UserEvent42022 extends ImResponses.LabeledText {
    public int resCode, type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = uid; data = text;
    }
}
