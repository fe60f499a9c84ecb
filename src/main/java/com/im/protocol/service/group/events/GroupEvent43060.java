package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43060 (key 132): the decoded FiveIntBytePacket under the names that ImDispatcher reads. */
public class GroupEvent43060 extends Packets.FiveIntBytePacket {
    public int resCode, uid, gid, fid, operatorUid;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; gid = size; fid = flags; operatorUid = level; flag = code;
    }
}
