package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43031 (key 96): the decoded IntTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43031 extends Packets.IntTextPacket {
    public int resCode, gid, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; data = text;
    }
}
