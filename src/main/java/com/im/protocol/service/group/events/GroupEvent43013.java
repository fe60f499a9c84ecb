package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43013 (key 84): the decoded FourIntFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43013 extends Packets.FourIntFlagPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
