package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43032 (key 97): the decoded IntTextPairAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43032 extends Packets.IntTextPairAltPacket {
    public int resCode, uid, operatorUid, type;
    public String name;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; operatorUid = size; type = flags; name = label;
    }
}
