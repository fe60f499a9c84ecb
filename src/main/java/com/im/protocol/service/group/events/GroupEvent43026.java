package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43026 (key 90): the decoded FiveIntTextPairPacket under the names that ImDispatcher reads. */
public class GroupEvent43026 extends Packets.FiveIntTextPairPacket {
    public int resCode, gid, uid, operatorUid, type;
    public String name;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; type = level; name = label;
    }
}
