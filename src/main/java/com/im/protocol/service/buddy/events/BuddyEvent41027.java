package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41027 (key 262): the decoded BytesMapMessage under the names that ImDispatcher reads. */
public class BuddyEvent41027 extends PushMessages.BytesMapMessage {
    public Map<Long, Byte> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = bytesByKey;
    }
}
