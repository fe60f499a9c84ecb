package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43079 (key 148): the decoded FiveIntGammaPacket under the names that ImDispatcher reads. */
public class GroupEvent43079 extends Packets.FiveIntGammaPacket {
    public int type, resCode, gid, uid, operatorUid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = kind; gid = size; uid = flags; operatorUid = level;
    }
}
