package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;

/** Event 42021 (key 28): the decoded ChannelBriefs under the names that ImDispatcher reads. */
public class UserEvent42021 extends ImResponses.ChannelBriefs {
    public ArrayList<UserPackets.UserSummaryPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = channels;
    }
}
