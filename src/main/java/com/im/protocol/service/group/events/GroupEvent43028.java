package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43028 (key 93): the decoded IntFlagByteAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43028 extends Packets.IntFlagByteAltPacket {
    public int resCode, gid, fid, uid, operatorUid;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; operatorUid = level; flag = code;
    }
}
