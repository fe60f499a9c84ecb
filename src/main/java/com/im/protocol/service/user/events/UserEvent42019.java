package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;

/** Event 42019 (key 38): the decoded UidListOnly under the names that ImDispatcher reads. */
public class UserEvent42019 extends ImResponses.UidListOnly {
    public ArrayList<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = uids;
    }
}
