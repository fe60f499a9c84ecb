package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43078 (key 147): the decoded FiveIntDeltaPacket under the names that ImDispatcher reads. */
public class GroupEvent43078 extends Packets.FiveIntDeltaPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
