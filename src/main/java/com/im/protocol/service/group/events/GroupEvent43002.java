package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43002 (key 71): the decoded FiveIntByteAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43002 extends Packets.FiveIntByteAltPacket {
    public int resCode, uid, gid, fid, operatorUid;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; gid = size; fid = flags; operatorUid = level; flag = code;
    }
}
