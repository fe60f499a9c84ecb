package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41017 (key 58): the decoded TripleIntMessage under the names that ImDispatcher reads. */
public class BuddyEvent41017 extends PushMessages.TripleIntMessage {
    public int resCode, folderId, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; type = third;
    }
}
