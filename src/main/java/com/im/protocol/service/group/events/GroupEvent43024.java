package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43024 (key 88): the decoded FourIntDeltaPacket under the names that ImDispatcher reads. */
public class GroupEvent43024 extends Packets.FourIntDeltaPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
