package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43056 (key 122): the decoded BoxedLongMapAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43056 extends Packets.BoxedLongMapAltPacket {
    public Integer resCode, gid, uid;
    public Long fid;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = amount; uid = size; data = table;
    }
}
