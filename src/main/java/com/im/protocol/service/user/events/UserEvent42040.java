package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42040 (key 303): the decoded ChannelNameMap under the names that ImDispatcher reads. */
public class UserEvent42040 extends ImResponses.ChannelNameMap {
    public Map<Long, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = names;
    }
}
