package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43065 (key 137): the decoded BasePacket under the names that ImDispatcher reads. */
public class GroupEvent43065 extends Packets.BasePacket {
    public int resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags;
    }
}
