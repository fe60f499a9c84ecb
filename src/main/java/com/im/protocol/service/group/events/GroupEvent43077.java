package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43077 (key 146): the decoded IntLabelPacket under the names that ImDispatcher reads. */
public class GroupEvent43077 extends Packets.IntLabelPacket {
    public int resCode, gid, fid, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; data = label;
    }
}
