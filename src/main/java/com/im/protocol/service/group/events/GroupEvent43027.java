package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43027 (key 91): the decoded SixIntFlagAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43027 extends Packets.SixIntFlagAltPacket {
    public int resCode, gid, fid, uid, operatorUid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; operatorUid = level; type = count;
    }
}
