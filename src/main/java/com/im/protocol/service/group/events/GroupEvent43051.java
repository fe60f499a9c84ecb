package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43051 (key 117): the decoded FourIntBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43051 extends Packets.FourIntBetaPacket {
    public int resCode, gid, fid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; type = flags;
    }
}
