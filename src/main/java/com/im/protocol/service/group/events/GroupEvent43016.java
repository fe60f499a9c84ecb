package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43016 (key 86): the decoded TripleIntAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43016 extends Packets.TripleIntAltPacket {
    public int uid, gid, fid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = id; gid = kind; fid = size;
    }
}
