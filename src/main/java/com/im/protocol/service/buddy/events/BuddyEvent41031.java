package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41031 (key 267): the decoded TimedMapMessage under the names that ImDispatcher reads. */
public class BuddyEvent41031 extends PushMessages.TimedMapMessage {
    public int type;
    public Map<Integer, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = count; data = map;
    }
}
