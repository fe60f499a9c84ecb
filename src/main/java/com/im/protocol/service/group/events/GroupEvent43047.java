package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43047 (key 113): the decoded TwoEntityMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43047 extends Packets.TwoEntityMapPacket {
    public int resCode;
    public Map<Integer, ContactPackets.MapPacket> data;
    public Map<Integer, ContactPackets.ShortIdsPacket> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = first; extra = second;
    }
}
