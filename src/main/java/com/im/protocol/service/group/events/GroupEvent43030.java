package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43030 (key 95): the decoded TwoIntTextAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43030 extends Packets.TwoIntTextAltPacket {
    public int resCode, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; data = text;
    }
}
