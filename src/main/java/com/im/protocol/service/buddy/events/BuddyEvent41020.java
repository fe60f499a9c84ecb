package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41020 (key 24): the decoded FourIntMessage under the names that ImDispatcher reads. */
public class BuddyEvent41020 extends PushMessages.FourIntMessage {
    public int uid, peerUid, fromUid, toUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second; fromUid = third; toUid = fourth;
    }
}
