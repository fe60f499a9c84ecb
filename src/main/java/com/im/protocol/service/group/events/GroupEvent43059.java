package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43059 (key 131): the decoded TwoIntTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43059 extends Packets.TwoIntTextPacket {
    public int resCode, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; data = text;
    }
}
