package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43042 (key 108): the decoded TripleIntBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43042 extends Packets.TripleIntBetaPacket {
    public int resCode, gid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size;
    }
}
