package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43018 (key 61): the decoded SingleIntAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43018 extends Packets.SingleIntAltPacket {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id;
    }
}
