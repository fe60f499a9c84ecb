package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43089 (key 186): the decoded LongIntListAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43089 extends Packets.LongIntListAltPacket {
    public int type, resCode, gid;
    public long timestamp;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; timestamp = amount; data = items;
    }
}
