package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43003 (key 63): the decoded FourIntSigmaPacket under the names that ImDispatcher reads. */
public class GroupEvent43003 extends Packets.FourIntSigmaPacket {
    public int resCode, gid, fid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; type = flags;
    }
}
