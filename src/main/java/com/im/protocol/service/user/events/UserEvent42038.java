package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;

/** Event 42038 (key 301): the decoded ChannelList under the names that ImDispatcher reads. */
public class UserEvent42038 extends ImResponses.ChannelList {
    public int resCode;
    public ArrayList<UserPackets.BasicInfoPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = result; data = channels;
    }
}
