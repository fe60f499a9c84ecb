package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;

/** Event 43040 (key 106): the decoded LongListAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43040 extends Packets.LongListAltPacket {
    public int resCode, gid;
    public long timestamp;
    public ArrayList<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; timestamp = amount; data = items;
    }
}
