package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.ArrayList;

/** Event 43039 (key 105): the decoded ItemListPacket under the names that ImDispatcher reads. */
public class GroupEvent43039 extends Packets.ItemListPacket {
    public int resCode;
    public ArrayList<ContactPackets.UserInfoPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = items;
    }
}
