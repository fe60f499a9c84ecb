package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Collection;

/** Event 41026 (key 261): the decoded ListMessage under the names that ImDispatcher reads. */
public class BuddyEvent41026 extends PushMessages.ListMessage {
    public long timestamp;
    public Collection<ChatPackets.ChatMessage> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        timestamp = id; data = list;
    }
}
