package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43063 (key 135): the decoded IntTextBytePacket under the names that ImDispatcher reads. */
public class GroupEvent43063 extends Packets.IntTextBytePacket {
    public int resCode, gid, uid, operatorUid;
    public String data;
    public byte flag;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; data = label; flag = code;
    }
}
