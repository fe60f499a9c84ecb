package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41021 (key 197): the decoded MapMessage under the names that ImDispatcher reads. */
public class BuddyEvent41021 extends PushMessages.MapMessage {
    public int uid, peerUid;
    public Map<Long, ChatPackets.RecordListPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; peerUid = second; data = map;
    }
}
