package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43011 (key 82): the decoded IntLabelByteAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43011 extends Packets.IntLabelByteAltPacket {
    public int resCode, gid, uid, operatorUid;
    public String data;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; data = label; flag = code;
    }
}
