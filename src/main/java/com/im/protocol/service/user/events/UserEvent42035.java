package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42035 (key 205): the decoded ByteNameMaps under the names that ImDispatcher reads. */
public class UserEvent42035 extends ImResponses.ByteNameMaps {
    public Map<Long, Byte> data;
    public Map<Long, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = flags; extra = names;
    }
}
