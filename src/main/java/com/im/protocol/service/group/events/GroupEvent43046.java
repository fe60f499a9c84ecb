package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43046 (key 112): the decoded FiveIntBetaAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43046 extends Packets.FiveIntBetaAltPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
