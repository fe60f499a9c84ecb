package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43049 (key 115): the decoded FourIntGammaPacket under the names that ImDispatcher reads. */
public class GroupEvent43049 extends Packets.FourIntGammaPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
