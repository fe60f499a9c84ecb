package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 42031 (key 77): the decoded ThreeIntMessage under the names that ImDispatcher reads. */
public class BuddyEvent42031 extends PushMessages.ThreeIntMessage {
    public int uid, peerUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second;
    }
}
