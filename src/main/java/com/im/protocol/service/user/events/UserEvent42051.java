package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42051 (key 254): the decoded ResultCode under the names that ImDispatcher reads. */
public class UserEvent42051 extends ImResponses.ResultCode {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = code;
    }
}
