package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43070 (key 142): the decoded IntTextPairPacket under the names that ImDispatcher reads. */
public class GroupEvent43070 extends Packets.IntTextPairPacket {
    public int resCode, uid, operatorUid, type;
    public String name;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; operatorUid = size; type = flags; name = label;
    }
}
