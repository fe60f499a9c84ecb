package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43094 (key 191): the decoded LongListFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43094 extends Packets.LongListFlagPacket {
    public int resCode, gid, type;
    public long timestamp, version;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; timestamp = amount; type = size; version = stamp; data = items;
    }
}
