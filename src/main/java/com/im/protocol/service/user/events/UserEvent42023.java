package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42023 (key 31): the decoded IntPairB under the names that ImDispatcher reads. */
public class UserEvent42023 extends ImResponses.IntPairB {
    public int resCode, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; type = second;
    }
}
