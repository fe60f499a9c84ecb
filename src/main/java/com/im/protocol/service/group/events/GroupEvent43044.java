package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43044 (key 110): the decoded FiveIntEpsilonPacket under the names that ImDispatcher reads. */
public class GroupEvent43044 extends Packets.FiveIntEpsilonPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
