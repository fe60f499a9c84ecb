package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43095 (key 192): the decoded FiveIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43095 extends Packets.FiveIntPacket {
    public int resCode, gid, uid, type, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; type = flags; operatorUid = level;
    }
}
