package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41004 (key 50): the decoded FourIntLongMessage under the names that ImDispatcher reads. */
public class BuddyEvent41004 extends PushMessages.FourIntLongMessage {
    public int resCode, folderId, uid, type;
    public long timestamp;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; uid = third; type = fourth; timestamp = longValue;
    }
}
