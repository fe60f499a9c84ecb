package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43080 (key 149): the decoded FiveIntBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43080 extends Packets.FiveIntBetaPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
