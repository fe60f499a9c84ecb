package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41015 (key 45): the decoded IntKeyMapMessage under the names that ImDispatcher reads. */
public class BuddyEvent41015 extends PushMessages.IntKeyMapMessage {
    public Map<Integer, ChatPackets.IntPairPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = values;
    }
}
