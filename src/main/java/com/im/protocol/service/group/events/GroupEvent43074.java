package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43074 (key 180): the decoded EntityMapAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43074 extends Packets.EntityMapAltPacket {
    public Map<Integer, ContactPackets.MapIntPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
