package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43088 (key 185): the decoded LongIntsListPacket under the names that ImDispatcher reads. */
public class GroupEvent43088 extends Packets.LongIntsListPacket {
    public int resCode, gid, fid, type;
    public long timestamp;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; timestamp = amount; gid = kind; fid = size; type = flags; data = items;
    }
}
