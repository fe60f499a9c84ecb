package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41014 (key 47): the decoded SingleIntMessage under the names that ImDispatcher reads. */
public class BuddyEvent41014 extends PushMessages.SingleIntMessage {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = value;
    }
}
