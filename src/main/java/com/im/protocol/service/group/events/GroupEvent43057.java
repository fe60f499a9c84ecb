package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43057 (key 123): the decoded FourIntOmegaPacket under the names that ImDispatcher reads. */
public class GroupEvent43057 extends Packets.FourIntOmegaPacket {
    public int resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags;
    }
}
