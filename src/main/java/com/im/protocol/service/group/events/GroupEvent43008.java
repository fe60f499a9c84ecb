package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43008 (key 46): the decoded FiveIntTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43008 extends Packets.FiveIntTextPacket {
    public int resCode, gid, fid, uid, type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; type = level; data = text;
    }
}
