package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42032 (key 202): the decoded LongNameMaps under the names that ImDispatcher reads. */
public class UserEvent42032 extends ImResponses.LongNameMaps {
    public Map<Long, Long> data;
    public Map<Long, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = values; extra = names;
    }
}
