package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43043 (key 109): the decoded FiveIntZetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43043 extends Packets.FiveIntZetaPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
