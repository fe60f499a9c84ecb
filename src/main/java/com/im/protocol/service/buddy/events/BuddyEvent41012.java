package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.ArrayList;

/** Event 41012 (key 52): the decoded ThreeIntListMessage under the names that ImDispatcher reads. */
public class BuddyEvent41012 extends PushMessages.ThreeIntListMessage {
    public int resCode, folderId, type;
    public ArrayList<ChatPackets.RecordPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; type = third; data = entries;
    }
}
