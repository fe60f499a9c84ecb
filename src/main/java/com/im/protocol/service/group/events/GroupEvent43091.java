package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43091 (key 188): the decoded LongIntMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43091 extends Packets.LongIntMapPacket {
    public int resCode, gid, type;
    public long timestamp;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; timestamp = amount; type = size; data = table;
    }
}
