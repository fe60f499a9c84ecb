package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43062 (key 134): the decoded FourIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43062 extends Packets.FourIntPacket {
    public int resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags;
    }
}
