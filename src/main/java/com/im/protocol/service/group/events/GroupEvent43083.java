package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43083 (key 161): the decoded TripleIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43083 extends Packets.TripleIntPacket {
    public int resCode, gid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size;
    }
}
