package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43071 (key 143): the decoded IntFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43071 extends Packets.IntFlagPacket {
    public int resCode, gid, fid, uid;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags;
    }
}
