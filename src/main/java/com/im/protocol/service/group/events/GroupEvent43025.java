package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

/** Event 43025 (key 89): the decoded EntityRefPacket under the names that ImDispatcher reads. */
public class GroupEvent43025 extends Packets.EntityRefPacket {
    public int resCode;
    public ContactPackets.ExtraPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = entity;
    }
}
