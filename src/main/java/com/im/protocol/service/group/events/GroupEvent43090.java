package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43090 (key 187): the decoded LongIntListPacket under the names that ImDispatcher reads. */
public class GroupEvent43090 extends Packets.LongIntListPacket {
    public int type, resCode, gid;
    public long timestamp;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; timestamp = amount; data = items;
    }
}
