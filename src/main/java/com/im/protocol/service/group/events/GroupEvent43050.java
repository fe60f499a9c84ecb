package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.ArrayList;

/** Event 43050 (key 116): the decoded ClassListPacket under the names that ImDispatcher reads. */
public class GroupEvent43050 extends Packets.ClassListPacket {
    public ArrayList<ContactPackets.PointPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = items;
    }
}
