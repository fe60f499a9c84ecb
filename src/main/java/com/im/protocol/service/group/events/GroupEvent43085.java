package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43085 (key 183): the decoded EntityMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43085 extends Packets.EntityMapPacket {
    public Map<Integer, ContactPackets.MapIntPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
