package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Collection;

/** Event 41025 (key 212): the decoded TimedListMessage under the names that ImDispatcher reads. */
public class BuddyEvent41025 extends PushMessages.TimedListMessage {
    public int resCode;
    public long timestamp;
    public Collection<ChatPackets.TimedMessage> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = count; timestamp = time; data = list;
    }
}
