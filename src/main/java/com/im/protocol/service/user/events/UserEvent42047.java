package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;

/** Event 42047 (key 251): the decoded UidListPage under the names that ImDispatcher reads. */
public class UserEvent42047 extends ImResponses.UidListPage {
    public int resCode, type;
    public ArrayList<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = total; data = uids;
    }
}
