package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43006 (key 64): the decoded EntityMapGammaPacket under the names that ImDispatcher reads. */
public class GroupEvent43006 extends Packets.EntityMapGammaPacket {
    public Map<Integer, ContactPackets.NamedPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
