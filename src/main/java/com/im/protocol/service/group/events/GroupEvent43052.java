package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43052 (key 118): the decoded LongListIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43052 extends Packets.LongListIntPacket {
    public int resCode, gid, type;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; data = items; type = size;
    }
}
