package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43012 (key 83): the decoded IntLabelAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43012 extends Packets.IntLabelAltPacket {
    public int resCode, gid, fid, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; data = label;
    }
}
