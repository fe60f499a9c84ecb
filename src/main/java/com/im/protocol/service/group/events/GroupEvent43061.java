package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43061 (key 133): the decoded IntFlagBytePacket under the names that ImDispatcher reads. */
public class GroupEvent43061 extends Packets.IntFlagBytePacket {
    public int resCode, gid, fid, uid, operatorUid;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; operatorUid = level; flag = code;
    }
}
