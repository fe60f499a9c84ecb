package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43033 (key 98): the decoded FourIntBetaPacket2 under the names that ImDispatcher reads. */
public class GroupEvent43033 extends Packets.FourIntBetaPacket2 {
    public int resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags;
    }
}
