package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;

/** Event 42020 (key 29): the decoded ChannelDetails under the names that ImDispatcher reads. */
public class UserEvent42020 extends ImResponses.ChannelDetails {
    public ArrayList<UserPackets.UserDetailPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = channels;
    }
}
