package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43076 (key 182): the decoded IntTextIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43076 extends Packets.IntTextIntPacket {
    public int resCode, gid, uid, type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; data = label; type = count;
    }
}
