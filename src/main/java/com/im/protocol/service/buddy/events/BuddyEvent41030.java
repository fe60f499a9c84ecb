package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41030 (key 265): the decoded TypedEntriesMessage under the names that ImDispatcher reads. */
public class BuddyEvent41030 extends PushMessages.TypedEntriesMessage {
    public int uid, peerUid;
    public Map<Long, ChatPackets.RecordListPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = id; peerUid = type2; data = entries;
    }
}
