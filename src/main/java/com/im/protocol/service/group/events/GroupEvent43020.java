package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43020 (key 66): the decoded IntTextMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43020 extends Packets.IntTextMapPacket {
    public Map<Integer, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = table;
    }
}
