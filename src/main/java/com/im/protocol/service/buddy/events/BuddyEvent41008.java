package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41008 (key 74): the decoded IntPairMessage under the names that ImDispatcher reads. */
public class BuddyEvent41008 extends PushMessages.IntPairMessage {
    public int uid, peerUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second;
    }
}
