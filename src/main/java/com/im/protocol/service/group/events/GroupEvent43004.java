package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43004 (key 60): the decoded EntityMapBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43004 extends Packets.EntityMapBetaPacket {
    public Map<Integer, ContactPackets.MapIntPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
