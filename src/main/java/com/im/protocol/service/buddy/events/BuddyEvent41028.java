package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41028 (key 263): the decoded ValueMessage under the names that ImDispatcher reads. */
public class BuddyEvent41028 extends PushMessages.ValueMessage {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = value;
    }
}
