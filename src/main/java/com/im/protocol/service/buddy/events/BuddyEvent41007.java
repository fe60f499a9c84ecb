package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41007 (key 73): the decoded ByteTextMessage under the names that ImDispatcher reads. */
public class BuddyEvent41007 extends PushMessages.ByteTextMessage {
    public int uid, peerUid, type, fromUid, toUid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second; type = third; data = text; fromUid = fourth; toUid = fifth;
    }
}
