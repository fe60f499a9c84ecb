package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43082 (key 160): the decoded LongIntListTailPacket under the names that ImDispatcher reads. */
public class GroupEvent43082 extends Packets.LongIntListTailPacket {
    public int resCode, gid, type;
    public long timestamp;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; timestamp = amount; type = size; data = items;
    }
}
