package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

/** Event 43021 (key 69): the decoded EntityRefCPacket under the names that ImDispatcher reads. */
public class GroupEvent43021 extends Packets.EntityRefCPacket {
    public ContactPackets.ProfileDetailPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = entity;
    }
}
