package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;

/** Event 43041 (key 107): the decoded LongListPacket under the names that ImDispatcher reads. */
public class GroupEvent43041 extends Packets.LongListPacket {
    public int resCode, gid;
    public long timestamp;
    public ArrayList<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; timestamp = amount; data = items;
    }
}
