package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42017 (key 21): the decoded ToggleState under the names that ImDispatcher reads. */
public class UserEvent42017 extends ImResponses.ToggleState {
    public int uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = result;
    }
}
