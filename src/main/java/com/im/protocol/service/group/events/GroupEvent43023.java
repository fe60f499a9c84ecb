package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43023 (key 87): the decoded FourIntEpsilonPacket under the names that ImDispatcher reads. */
public class GroupEvent43023 extends Packets.FourIntEpsilonPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
