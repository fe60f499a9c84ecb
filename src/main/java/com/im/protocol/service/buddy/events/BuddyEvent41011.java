package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41011 (key 48): the decoded FiveIntMessage under the names that ImDispatcher reads. */
public class BuddyEvent41011 extends PushMessages.FiveIntMessage {
    public int resCode, type, count, total, index;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; type = second; count = third; total = fourth; index = fifth;
    }
}
