package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

/** Event 43022 (key 70): the decoded EntityRefBPacket under the names that ImDispatcher reads. */
public class GroupEvent43022 extends Packets.EntityRefBPacket {
    public int resCode;
    public ContactPackets.TextPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = entity;
    }
}
