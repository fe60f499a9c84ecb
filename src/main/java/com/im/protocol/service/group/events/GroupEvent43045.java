package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43045 (key 111): the decoded FiveIntGammaAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43045 extends Packets.FiveIntGammaAltPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
