package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Map;

/** Event 42042 (key 305): the decoded UserNameMap under the names that ImDispatcher reads. */
public class UserEvent42042 extends ImResponses.UserNameMap {
    public Map<Long, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = names;
    }
}
