package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43072 (key 144): the decoded IntTextBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43072 extends Packets.IntTextBetaPacket {
    public int resCode, gid, uid, operatorUid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; data = label;
    }
}
