package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43019 (key 62): the decoded IntTextMapAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43019 extends Packets.IntTextMapAltPacket {
    public Map<Integer, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
