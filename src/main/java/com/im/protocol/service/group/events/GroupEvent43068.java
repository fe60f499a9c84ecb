package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43068 (key 140): the decoded BoxedLongMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43068 extends Packets.BoxedLongMapPacket {
    public Integer resCode, gid, uid;
    public Long fid;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = amount; uid = size; data = table;
    }
}
