package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42056 (key 259): the decoded ChannelFlags under the names that ImDispatcher reads. */
public class UserEvent42056 extends ImResponses.ChannelFlags {
    public int resCode, type;
    public long timestamp;
    public Map<Integer, Byte> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = kind; timestamp = uid; type = version; data = flagsByType;
    }
}
