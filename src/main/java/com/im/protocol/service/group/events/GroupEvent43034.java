package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43034 (key 99): the decoded IntTextAltPacket2 under the names that ImDispatcher reads. */
public class GroupEvent43034 extends Packets.IntTextAltPacket2 {
    public int resCode, gid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; data = text;
    }
}
