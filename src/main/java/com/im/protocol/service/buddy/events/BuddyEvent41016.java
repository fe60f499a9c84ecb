package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41016 (key 57): the decoded FourValueMessage under the names that ImDispatcher reads. */
public class BuddyEvent41016 extends PushMessages.FourValueMessage {
    public int resCode, folderId, type, count;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; type = third; count = fourth;
    }
}
