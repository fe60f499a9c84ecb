package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43081 (key 150): the decoded FiveIntAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43081 extends Packets.FiveIntAltPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
