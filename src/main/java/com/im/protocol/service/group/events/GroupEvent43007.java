package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43007 (key 67): the decoded EntityClassMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43007 extends Packets.EntityClassMapPacket {
    public int resCode;
    public Map<Integer, ContactPackets.TextPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = table;
    }
}
