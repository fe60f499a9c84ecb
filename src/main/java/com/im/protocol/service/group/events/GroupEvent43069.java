package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43069 (key 141): the decoded IntTextPairTailPacket under the names that ImDispatcher reads. */
public class GroupEvent43069 extends Packets.IntTextPairTailPacket {
    public int resCode, gid, uid, operatorUid, type;
    public String name;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; type = level; name = label;
    }
}
