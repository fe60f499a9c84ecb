package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42043 (key 306): the decoded MessageRecordV2 under the names that ImDispatcher reads. */
public class UserEvent42043 extends ImResponses.MessageRecordV2 {
    public int resCode, type, count;
    public String name, text;
    public boolean enabled;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = uid; name = title; text = body; count = level; enabled = visible;
    }
}
