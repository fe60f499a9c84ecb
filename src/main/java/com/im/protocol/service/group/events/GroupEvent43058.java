package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43058 (key 130): the decoded FourIntAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43058 extends Packets.FourIntAltPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
