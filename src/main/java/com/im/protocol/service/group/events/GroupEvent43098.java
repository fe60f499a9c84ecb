package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43098 (key 195): the decoded QuadIntLabelPacket under the names that ImDispatcher reads. */
public class GroupEvent43098 extends Packets.QuadIntLabelPacket {
    public int resCode, gid, fid, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; data = label;
    }
}
