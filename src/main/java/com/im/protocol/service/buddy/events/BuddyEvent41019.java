package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.ArrayList;

/** Event 41019 (key 92): the decoded CountedListMessage under the names that ImDispatcher reads. */
public class BuddyEvent41019 extends PushMessages.CountedListMessage {
    public int resCode;
    public ArrayList<ChatPackets.QuadIntPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = count; data = items;
    }
}
