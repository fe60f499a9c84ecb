package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43064 (key 136): the decoded SixIntFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43064 extends Packets.SixIntFlagPacket {
    public int resCode, gid, fid, uid, operatorUid, type;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; operatorUid = level; type = count;
    }
}
