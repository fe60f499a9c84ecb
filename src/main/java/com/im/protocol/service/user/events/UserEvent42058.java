package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

import java.util.Collection;

/** Event 42058 (key 269): the decoded ChannelUidList under the names that ImDispatcher reads. */
public class UserEvent42058 extends ImResponses.ChannelUidList {
    public int resCode, type;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; type = count; data = uids;
    }
}
