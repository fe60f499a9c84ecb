package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41005 (key 54): the decoded ThreeValueMessage under the names that ImDispatcher reads. */
public class BuddyEvent41005 extends PushMessages.ThreeValueMessage {
    public int resCode, folderId, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; uid = third;
    }
}
