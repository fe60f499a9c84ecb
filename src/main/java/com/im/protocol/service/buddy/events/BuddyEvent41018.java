package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41018 (key 23): the decoded IntPairLongMessage under the names that ImDispatcher reads. */
public class BuddyEvent41018 extends PushMessages.IntPairLongMessage {
    public int uid, peerUid;
    public long timestamp;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second; timestamp = longValue;
    }
}
