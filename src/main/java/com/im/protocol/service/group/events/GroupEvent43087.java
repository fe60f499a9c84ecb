package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43087 (key 184): the decoded EntityPairMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43087 extends Packets.EntityPairMapPacket {
    public int resCode;
    public Map<Integer, ContactPackets.IdListPacket> data, extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = first; extra = second;
    }
}
