package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42050 (key 253): the decoded SessionStatus under the names that ImDispatcher reads. */
public class UserEvent42050 extends ImResponses.SessionStatus {
    public int resCode, type;
    public Long data;
    public boolean enabled;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = session; data = uid; enabled = online;
    }
}
